package com.veldazo.android.customizing.task;

import java.util.LinkedList;

/**
 * Queue of the tasks that TaskManager builds from a JSON config, lowest order value first; tasks
 * with the same order value leave in the order they came.
 */
public class TaskQueue {
    private final LinkedList<Task> tasks = new LinkedList<Task>();

    public synchronized void enQueue(Task task) {
        int index = tasks.size();
        while (index > 0 && tasks.get(index - 1).getOrderValue() > task.getOrderValue()) {
            index--;
        }
        tasks.add(index, task);
    }

    public synchronized Task deQueue() {
        return tasks.pollFirst();
    }

    public synchronized boolean isEmpty() {
        return tasks.isEmpty();
    }

    public synchronized boolean hasNext() {
        return !tasks.isEmpty();
    }
}
