/*
 * Stand-in for the device's key mapper service ("keymapper"), which KeyMapperManager calls. It
 * keeps each key's mapping, gives it back when asked and removes it on request; it maps no real
 * key events.
 */
package com.veldazo.keymapper;

import android.view.KeyEvent;

import com.veldazo.keymapper.data.KeyMapperData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapperServiceStandIn extends IKeyMapperManagerService.Stub {
    private final Map<Integer, KeyMapperData> mappings = new ConcurrentHashMap<Integer, KeyMapperData>();

    @Override
    public int removeKeyMapSetting(int keyCode) {
        return mappings.remove(keyCode) == null ? KeyMapperManager.RESULT.ERROR_SOURCE_KEY_NOT_REMAPPED : KeyMapperManager.RESULT.SUCCESS;
    }

    @Override
    public int setKeyMapping(int keyCode, int targetKeyCode) {
        mappings.put(keyCode, new KeyMapperData(KeyMapperManager.KEYMAP_TYPE.TYPE_KEY, keyCode, targetKeyCode));
        return KeyMapperManager.RESULT.SUCCESS;
    }

    @Override
    public int setKeyMappingPackage(int keyCode, String packageName) {
        mappings.put(keyCode, new KeyMapperData(KeyMapperManager.KEYMAP_TYPE.TYPE_APP, keyCode, packageName));
        return KeyMapperManager.RESULT.SUCCESS;
    }

    @Override
    public KeyMapperData getKeyMapping(int keyCode) {
        return mappings.get(keyCode);
    }

    @Override
    public List<KeyMapperData> getKeyMappings() {
        return new ArrayList<KeyMapperData>(mappings.values());
    }

    @Override
    public int mapKey(KeyEvent event, int mappingType) {
        KeyMapperData data = mappings.get(event.getKeyCode());
        return data == null ? KeyMapperManager.MAP_KEY_NOT_MAPPED : KeyMapperManager.MAP_KEY_TO_OTHER_KEY;
    }

    @Override
    public int setKeyMappingEnable(int keyCode, boolean enable) {
        mappings.put(keyCode, new KeyMapperData(KeyMapperManager.KEYMAP_TYPE.TYPE_ENABLE, keyCode, enable));
        return KeyMapperManager.RESULT.SUCCESS;
    }

    @Override
    public void clearKeyMapping() {
        mappings.clear();
    }
}
