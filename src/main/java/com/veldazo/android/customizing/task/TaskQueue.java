package com.veldazo.android.customizing.task;

import java.util.LinkedList;

/**
 * First-in first-out queue of the tasks that TaskManager builds from a JSON config.
 */
public class TaskQueue {
    private final LinkedList<Task> tasks = new LinkedList<Task>();

    public synchronized void enQueue(Task task) {
        tasks.addLast(task);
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
