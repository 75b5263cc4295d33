/*
 * Reads and updates a barcode scanner settings profile kept as a JSON array file at
 * CURRENT_PROFILE_PATH, where each object is one setting identified by its optionInt1 number. Two
 * access styles sit side by side. Line-based methods find a setting by searching raw lines for its
 * name and splice the text. JSON-based methods parse the whole file, locate the entry with
 * getJsonIdx against a cached copy of the array, and write everything back through saveToProfile.
 * Updates broadcast an intent carrying the item number and new value, and getSDLparam and
 * getSDLvalEx turn item numbers and text values into scanner parameter numbers and clamped
 * integers.
 */
package com.veldazo.payment.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.FileUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance; paths and the cached array are static, so
 * every instance shares them.
 */
public class JsonSettingManager {
    private static final String TAG = "JsonSettingManager";

    /**
     * Filled by getCurJsonArray on its first successful read and then returned as is; no method
     * here clears it, so getJsonIdx resolves positions against the array as first loaded, even
     * after the file is rewritten.
     */
    private static JSONArray USE_JSON_ARRAY; // always use this jsonArray

    /**
     * Set once by getInstance and returned on every later call.
     */
    private static JsonSettingManager mInstance;

    private static String CURRENT_PROFILE_NAME = "BBProfile.json"; // editable profile name
    private static final String DEFAULT_PROFILE_NAME = "BBProfileDefault.json";  // default profilecfg name
    public static String DEFAULT_PROFILE_PATH = "/data/barcode" + File.separator + DEFAULT_PROFILE_NAME; // default profilecfg
    /**
     * Built once at class load from CURRENT_PROFILE_NAME, so a later change to that name does not
     * reach this path.
     */
    public static  String SYSTEM_ETC_PATH = "/system" + File.separator + "etc" + File.separator + CURRENT_PROFILE_NAME;
    /**
     * Every read and write in this class targets this path; it is public and mutable, and the
     * constructor rebuilds it from CURRENT_PROFILE_NAME.
     */
    public static String CURRENT_PROFILE_PATH = "/data/barcode" + File.separator + CURRENT_PROFILE_NAME;  // editable profilecfg path
    private static JSONArray DEFAULT_JSON_ARRAY;
    private static JSONArray LAST_JSON_ARRAY;
    private static JSONArray CURRENT_JSON_ARRAY;
    private static JSONArray DIFFERENT_ARRAY;

    private static final int MAX_DECODE_TIMEOUT = 500;
    private static final String PROFILE_VERSION = "1.0";

    private Context mContext;

    private static final int VAL_IDX = 0;
    /**
     * getJSONItemFromFile splits a matched line on ':' and takes piece 3, then splits that on ','
     * and takes piece 0; this works only when a line starts with the type, name and value keys in
     * that order and no earlier text contains a colon.
     */
    private static final int PARSE_IDX = 3;

    /**
     * Matched exactly and case-sensitively by getSDLvalEx, so "on" counts as off.
     */
    public static String PARAM_ON = "On";
    public static String PARAM_OFF = "Off";

    private boolean mIsChangeProfile = false;

    /**
     * Keys of one profile entry; OPTION_INT_1 holds the item number that getJsonIdx matches
     * against.
     */
    public class JsonTAG {
        public static final String TYPE = "type";
        public static final String NAME = "name";
        public static final String VALUE = "value";
        public static final String OPTION_STR_1 = "optionStr1";
        public static final String OPTION_STR_2 = "optionStr2";
        public static final String OPTION_INT_1 = "optionInt1";
        public static final String OPTION_INT_2 = "optionInt2";
        public static final String OPTION_INT_3 = "optionInt3";
        public static final String OPTION_INT_4 = "optionInt4";
    }

    /**
     * Rebuilds CURRENT_PROFILE_PATH so that a reassigned public path is reset whenever an instance
     * is created.
     */
    public JsonSettingManager(Context context){
        mContext = context;
        CURRENT_PROFILE_PATH = "/data/barcode" + File.separator + CURRENT_PROFILE_NAME;
        // Mode 0664 gives owner and group read-write access and everyone else read-only access.
        FileUtils.setPermissions(CURRENT_PROFILE_PATH, 0664, -1, -1);
    }

    /**
     * The context passed on the first call is kept for every broadcast; contexts passed later are
     * ignored.
     */
    public static JsonSettingManager getInstance(Context context) {

        if(mInstance == null) mInstance = new JsonSettingManager(context);

        return mInstance;
    }

    /**
     * Returns the raw value text of a setting by name-matching lines of the profile file, or null
     * for an unknown number, a name with no matching line, or a read error.
     */
    public String getJSONItemFromFile(int sdlNumber){

        String result = null;
        /**
         * Need to add opcode that is not added
         * format "\":\"" + result
         */
        String filePath = CURRENT_PROFILE_PATH;
        String fileContent = "";

        String resultString = null;
        String cmpTarget = null;

        // Nine item numbers are accepted; any other returns null before the file is opened.
        if(sdlNumber == 57){
            cmpTarget = "Interleaved 2 of 5 Length Min";
        }else if(sdlNumber == 58){
            cmpTarget = "Interleaved 2 of 5 Length Max";
        }else if(sdlNumber == 502) {
            cmpTarget = "Sound Mode";
        }else if(sdlNumber == 503){
            cmpTarget = "Trigger Mode";
        }else if(sdlNumber == 505){
            cmpTarget = "Illumination Mode";
        }else if(sdlNumber == 506){
            cmpTarget = "Decode Timeout";
        }else if(sdlNumber == 572) {
            cmpTarget = "Multi Decode Mode";
        }else if(sdlNumber == 573) {
            cmpTarget = "Barcode To Read";
        }else if(sdlNumber == 574){
            cmpTarget = "Full Read Mode";
        }else {
            return result;
        }


        try {
            File file =new File(filePath);
            BufferedReader bw = new BufferedReader(new FileReader(file));

            String temp = "";
            // Stops at the first line that contains the name anywhere, so a line mentioning the
            // name earlier in the file wins over the entry itself.
            while((temp = bw.readLine()) != null) {
                fileContent += temp + "\r\n";
                if (temp.contains(cmpTarget)){
                    resultString = temp;
                    break;
                }
            }
            bw.close();

            if(resultString != null) {
                // Example: the line {"type":"x","name":"Trigger Mode","value":"Level",...} splits
                // on ':' so that piece 3 is "Level","optionStr1"; splitting on ',' gives "Level",
                // and removing the quotes leaves Level.
                String [] splitPartRst = resultString.split(":");
                String [] parsePart  =  splitPartRst[PARSE_IDX].split(",");

                String fileResultRst = parsePart[VAL_IDX].replaceAll("\"", "");

                result = fileResultRst;
            }else{
                result = null;
            }
        } catch (
                IOException ioEx) {
            ioEx.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the whole file as text and fetches the current value through getJSONItemFromFile,
     * which reads the file again. It then builds new text by string substitution for six supported
     * numbers, writes it and broadcasts. Returns 0 when the value is unchanged or was written, and
     * -1 when no substitution was built or an IOException occurred.
     */
    public int setJSONItemToFile(int sdlNumber, String valueKey, String newValue) throws IOException {
        int result = -1;
        /**
         * Need to add opcode that is not added
         * format: "<name>","value":"<value>"
         */
        String filePath = CURRENT_PROFILE_PATH;
        String fileContent = "";
        String newFileContent = null;
        String fileResultValue = null;

        String cmp = null;

        // cmp is used only by the 573, 57 and 58 branches; the others build their own search
        // tokens.
        if(sdlNumber == 572) {
            cmp = "Multi Decode Mode";
        }else if(sdlNumber == 573) {
            cmp = "Barcode To Read";
        }else if(sdlNumber == 574){
            cmp = "Full Read Mode";
        }else if( sdlNumber == 57){
            cmp = "Interleaved 2 of 5 Length Min";
        }else if(sdlNumber == 58){
            cmp = "Interleaved 2 of 5 Length Max";
        }else if(sdlNumber == 503){
            cmp = "Trigger Mode";
        }

        try {
            File file =new File(filePath);
            BufferedReader bw = new BufferedReader(new FileReader(file));

            String temp = "";
            while((temp = bw.readLine()) != null) {
                // Lines are rejoined with CRLF, so the rewritten file gets CRLF endings, including
                // after its last line, whatever it used before.
                fileContent += temp + "\r\n";
            }
            bw.close();

            fileResultValue = getJSONItemFromFile(sdlNumber);

            // An unchanged value returns 0 without writing the file or broadcasting.
            if(newValue.equals(fileResultValue)) {
                return 0;
            }

            // The current value picks which value":"<old> token to search for, and newValue picks
            // its replacement; for example, Pulse to Edge swaps value":"Pulse for value":"Edge.
            // String.replace acts on every occurrence in the whole file, not only on this entry.
            if(sdlNumber == 503) {

                String trig = null;

                if(newValue.equals("Level")){
                    trig = "value\":\"Level";
                }else if(newValue.equals("Pulse")){
                    trig = "value\":\"Pulse";
                }else if(newValue.equals("Edge")){
                    trig = "value\":\"Edge";
                }else if(newValue.equals("Autostand")){
                    trig = "value\":\"Autostand";
                }else if(newValue.equals("Streaming")){
                    trig = "value\":\"Streaming";
                }else{
                    trig = null;
                }

                if(fileResultValue.contains("Level")) {
                    newFileContent = fileContent.replace("value\":\"Level", trig);
                }else if(fileResultValue.contains("Pulse")) {
                    newFileContent = fileContent.replace("value\":\"Pulse", trig);
                }else if(fileResultValue.contains("Edge")) {
                    newFileContent = fileContent.replace("value\":\"Edge", trig);
                }else if(fileResultValue.contains("Autostand")){
                    newFileContent = fileContent.replace("value\":\"Autostand", trig);
                }else if(fileResultValue.contains("Streaming")){
                    newFileContent = fileContent.replace("value\":\"Streaming", trig);
                }
            }else if(sdlNumber == 572){
                String multi = null;

                String ON_MULTI = "Multi Decode Mode\",\"value\":\"1";
                String OFF_MULTI = "Multi Decode Mode\",\"value\":\"0";

                // "1" is tested before "0", so a value such as "10" counts as on; the same test
                // order selects the replacement below.
                if(fileResultValue.contains("1")){
                    multi = ON_MULTI;
                }else if(fileResultValue.contains("0")) {
                    multi = OFF_MULTI;
                }

                if(newValue.contains("1")) {
                    newFileContent = fileContent.replace(multi, ON_MULTI);
                }else if(newValue.contains("0")){
                    newFileContent = fileContent.replace(multi, OFF_MULTI);
                }
            }else if(sdlNumber == 573){
                // The search text has no spaces, so it matches only when the file holds
                // name","value":"<current> exactly; for example, current 3 and new 5 turn Barcode
                // To Read","value":"3 into Barcode To Read","value":"5.
                newFileContent = fileContent.replace(cmp + "\",\"" + "value\":\"" + fileResultValue, cmp + "\",\"" +  "value\":\"" + newValue);
            }else if(sdlNumber == 574){
                String multi = null;

                String ON_MULTI = "Full Read Mode\",\"value\":\"1";
                String OFF_MULTI = "Full Read Mode\",\"value\":\"0";

                if(fileResultValue.contains("1")){
                    multi = ON_MULTI;
                }else if(fileResultValue.contains("0")) {
                    multi = OFF_MULTI;
                }

                if(newValue.contains("1")) {
                    newFileContent = fileContent.replace(multi, ON_MULTI);
                }else if(newValue.contains("0")){
                    newFileContent = fileContent.replace(multi, OFF_MULTI);
                }
            }else if(sdlNumber == 57){

                newFileContent = fileContent.replace(cmp + "\",\"" + "value\":\"" + fileResultValue, cmp + "\",\"" +  "value\":\"" + newValue);
            }else if(sdlNumber == 58){

                newFileContent = fileContent.replace(cmp + "\",\"" + "value\":\"" + fileResultValue, cmp + "\",\"" +  "value\":\"" + newValue);
            }

            // newFileContent stays null for numbers without a branch here, such as 502, 505 or
            // 506, and when a 572 or 574 value contains neither 0 nor 1; nothing is written and -1
            // is returned.
            if(newFileContent != null) {
                // FileWriter truncates the file first, then writes the whole new content in the
                // default charset.
                FileWriter fw = new FileWriter(filePath);
                fw.write(newFileContent);
                fw.close();

                sendNoti(sdlNumber, newValue);

                result = 0;
            }
        } catch (
                IOException ioEx) {
            ioEx.printStackTrace();
        }

        return result;
    }

    /**
     * Parses the full profile, finds the entry with getJsonIdx, sets valueKey on it (adding the
     * key if it is absent), broadcasts the string value and saves the whole array back in
     * saveToProfile's one-object-per-line layout.
     */
    public int setJSONItem(int sdlNumber, String valueKey, String newValue) throws IOException {
        int result = -1;
        FileInputStream fis = null;
        try{
            try {
                fis = new FileInputStream(CURRENT_PROFILE_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // available() serves as the file length and a single read fills the buffer; an
                // empty file yields a zero-length read, which is not -1, and the empty string then
                // fails to parse, so the result stays -1.
                byte[] data = new byte[fis.available()];

                JSONArray jArray;
                if (fis.read(data) != -1) {
                    jArray = new JSONArray(new String(data));

                    int idx = getJsonIdx(sdlNumber);
                    // An item number missing from the cached array returns -1 before anything is
                    // written or broadcast; the finally block still closes the stream.
                    if(idx == -1) { return -1;}

                    JSONObject jObj =jArray.getJSONObject(idx);
                    jObj.put(valueKey, newValue);

                    // The broadcast goes out before saveToProfile runs, so receivers can be
                    // notified before the file holds the new value.
                    sendNoti(sdlNumber, newValue);

                    saveToProfile(jArray);
                    result = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }finally {
            try {
                if(fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same flow as the String overload, but stores a JSON number and broadcasts it under the int
     * extra instead of the string extra.
     */
    public int setJSONItem(int sdlNumber, String valueKey, int newValue) throws IOException {
        int result = -1;
        FileInputStream fis = null;
        try{
            try {
                fis = new FileInputStream(CURRENT_PROFILE_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                byte[] data = new byte[fis.available()];

                JSONArray jArray;
                if (fis.read(data) != -1) {
                    jArray = new JSONArray(new String(data));

                    int idx = getJsonIdx(sdlNumber);
                    if(idx == -1) { return -1;}

                    JSONObject jObj =jArray.getJSONObject(idx);
                    jObj.put(valueKey, newValue);

                    sendNoti(sdlNumber, newValue);

                    saveToProfile(jArray);
                    result = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }finally {
            try {
                if(fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the valueKey field of the entry as text, or null when the file cannot be read or
     * parsed, the key is absent, or the item number is unknown, since index -1 makes getJSONObject
     * throw.
     */
    public String getJSONItemEx(int sdlNumber, String valueKey) throws IOException{
        String result = null;
        FileInputStream fis = null;
        try{
            try {
                fis = new FileInputStream(CURRENT_PROFILE_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                byte[] data = new byte[fis.available()];

                JSONArray jArray;
                if (fis.read(data) != -1) {
                    jArray = new JSONArray(new String(data));

                    int idx = getJsonIdx(sdlNumber);

                    JSONObject jObj =jArray.getJSONObject(idx);
                    // getString also accepts a stored number and returns it as text.
                    result = jObj.getString(valueKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }finally {
            try {
                if(fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns -1 on any failure, so a stored -1 cannot be told apart from an error; getInt also
     * converts a numeric string such as "5".
     */
    public int getJSONItem(int sdlNumber, String valueKey) throws IOException{
        int result = -1;
        FileInputStream fis = null;
        try{
            try {
                fis = new FileInputStream(CURRENT_PROFILE_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                byte[] data = new byte[fis.available()];

                JSONArray jArray;
                if (fis.read(data) != -1) {
                    jArray = new JSONArray(new String(data));

                    int idx = getJsonIdx(sdlNumber);

                    JSONObject jObj =jArray.getJSONObject(idx);
                    result = jObj.getInt(valueKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }finally {
            try {
                if(fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    /**
     * Linear scan of the cached array for the first entry whose optionInt1 equals opcode; entries
     * lacking that key or holding a non-integer are logged and skipped, and -1 means no match.
     */
    private int getJsonIdx(int opcode){
        int res = -1;
        JSONArray jArray =  getCurJsonArray();

        for(int i=0; i<jArray.length(); i++){
            JSONObject jObj;
            try{
                jObj = jArray.getJSONObject(i);
                if(jObj.getInt(JsonTAG.OPTION_INT_1) == opcode){
                    return i;
                }
            }catch (JSONException je){
                je.printStackTrace();
            }
        }
        return res;
    }

    // converts a profile item number to the scanner parameter number
    public int getSDLparam(int sdlNumber) {
        // Numbers not listed stay -1; 550 and 554 both map to 315.
        int res = -1;

        switch (sdlNumber){
            case 57:  //i25 min
                res = 22;
                break;
            case 58:  //i25 max
                res = 23;
                break;
            case 504:
                res = 306;
                break;
            case 505:   // Illumination Mode
                res = 298;
                break;
            case 506:   // Decode Timeout
                res = 136;
                break;
            case 507:
                res = 137;
                break;
            case 548:
                res = 402;
                break;
            case 549:
                res = 301;
                break;
            case 550:
            case 554:
                res = 315;
                break;
            case 551:
                res = 302;
                break;
            case 552:
                res = 304;
                break;
            case 553:
                res = 303;
                break;
            case 555:
                res = 316;
                break;
            case 556:
                res = 317;
                break;
            case 557:
                res = 318;
                break;
            case 559:
                res = 300;
                break;
            case 560:
                res = 361;
                break;
            case 561:
                res = 764;
                break;
            case 572:   // Multi Decode Mode
                res = 900;
                break;
            case 573:   // Barcode To Read
                res = 902;
                break;
            case 574:   // Full Read Mode
                res = 901;
                break;
        }
        return res;
    }

    public int getSDLval(int sdlNumber, int param){
        return -1;
    }

    /**
     * Turns a setting's text value into a clamped integer per item, and gives -1 for unlisted
     * numbers. Numeric cases call Integer.parseInt without a catch, so non-numeric text throws
     * NumberFormatException to the caller, and a null param throws in every listed case.
     */
    public int getSDLvalEx(int sdlNumber, String param){ //convert code
        int res = -1;

        switch (sdlNumber){
            case 505:   // Illumination Mode //on,off
                if(param.equals(PARAM_ON)){ res = 1; }
                else{ res = 0; }
                break;
            case 574: // Full Read Mode //1 //on,off
                // Parsed as an integer despite the on/off note, so "On" throws; only 1 maps to 1
                // and every other number maps to 0.
                if(Integer.parseInt(param) == 1){ res = 1; }
                else{ res = 0; }
                break;
            case 506:// Decode Timeout
                // Integer division already truncates, so floor changes nothing: "6000" gives 60,
                // while "750" gives 7 and "10000" gives 100, both outside 50 to 99 and so set to
                // 99.
                res = (int)Math.floor( Integer.parseInt(param) / 100);
                if( (res < 50) || (res > 99) ) { res = 99; }
                break;
            case 572:// Multi Decode Mode
                res = Integer.parseInt(param);
                // Any value other than 1, including 2 or -1, becomes 0.
                if(res != 1){ res = 0; }
                break;
            case 573:// Barcode To Read
                res = Integer.parseInt(param);
                // Outside 1 to 10 falls back to 1; for example, "0" or "11" gives 1.
                if( (res < 1) || (res > 10) ) { res = 1; }
                break;
            case 504:   //on,off
                if(param.equals(PARAM_ON)){ res = 1; }
                else{ res = 0; }
                break;
            case 561:
                res = Integer.parseInt(param);
                // Outside 0 to 10 falls back to 10, not to 0.
                if( res < 0 || res > 10) {res = 10;}
                break;
            case 548:
                // Only 2 passes through; every other number becomes 0.
                if(Integer.parseInt(param) == 2) {res = 2;}
                else {res = 0;}
                break;
            case 57:   // Interleaved 2 of 5 Length Min ( range is 0-55 )
                res = Integer.parseInt(param);
                if( (res < 0) || (res > 55) ) { res = 2; } //invalid values are defaulted to value '2'
                break;
            case 58:   // Interleaved 2 of 5 Length Max ( range is 0-55 )
                res = Integer.parseInt(param);
                // Out-of-range values clamp to 55, the top of the range, while the min case falls
                // back to 2.
                if( (res < 0) || (res > 55) ) { res = 55; }
                break;
        }
        return res;
    }

    /**
     * Overwrites the profile with getJSONString's layout and returns true only when the write
     * completed; a null array returns false without opening the file.
     */
    private boolean saveToProfile(JSONArray jsonArray){
        boolean isSaveComplete = false;
        FileOutputStream fos = null;

        if(jsonArray != null)
        {
            try{
                String str = getJSONString(jsonArray);
                fos = new FileOutputStream(CURRENT_PROFILE_PATH);
                // getBytes uses the platform default charset, the same one FileReader uses when
                // the line-based methods read the file back.
                fos.write(str.getBytes());

                isSaveComplete = true;
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(fos != null)
                {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return isSaveComplete;
    }

    /**
     * Returns the cached array when set; otherwise loads and caches the file. A failed read or
     * parse leaves the cache null and returns null, so the next call tries again.
     */
    private JSONArray getCurJsonArray(){
        FileInputStream fis = null;
        if(USE_JSON_ARRAY != null)
        {
            Log.i(TAG, "already USE_JSON_ARRAY exist.");
            return USE_JSON_ARRAY;
        }

        try
        {
            fis = new FileInputStream(CURRENT_PROFILE_PATH);

            byte[] data = new byte[fis.available()];
            if (fis.read(data) != -1) {
                USE_JSON_ARRAY = new JSONArray(new String(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally
        {
            try {
                if(fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return USE_JSON_ARRAY;
    }

    private static final String NEWLINE = "\n";
    private static final String SEPERATOR = ",";

    /**
     * Writes each object compactly on its own tab-indented line, with a comma after all but the
     * last, for example "[\n\t{...},\n\t{...}\n]"; an empty array gives "[\n]". One object per
     * line is the shape the line-based methods search in.
     */
    private String getJSONString(JSONArray jsonArray){
        StringBuilder sb = new StringBuilder();

        sb.append("[");
        for(int i=0; i<jsonArray.length(); i++){
            try
            {
                // A non-object element throws here and is skipped after logging, so the output can
                // hold fewer entries than the array.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                sb.append(NEWLINE + "\t" + jsonObject.toString());
                if(i < (jsonArray.length() -1))
                    sb.append(SEPERATOR);
            }catch (JSONException je)
            {
                je.printStackTrace();
            }
        }
        sb.append(NEWLINE + "]");
        return sb.toString();
    }

    /**
     * Broadcasts with a fixed action string: the item number goes in EXTRA_INT_DATA2 and an int
     * value in EXTRA_INT_DATA3. The String overload uses EXTRA_STR_DATA1 instead, so receivers can
     * tell the value type by which extra is present.
     */
    private void sendNoti(int sdlNumber, int newValue) {
        Intent intent = new Intent("com.bluebirdcorp.action.CHANGED_JSON_ITEM");
        intent.putExtra("EXTRA_INT_DATA2", sdlNumber);
        intent.putExtra("EXTRA_INT_DATA3", newValue);
        mContext.sendBroadcast(intent);
    }

    private void sendNoti(int sdlNumber, String newValue) {
        Intent intent = new Intent("com.bluebirdcorp.action.CHANGED_JSON_ITEM");
        intent.putExtra("EXTRA_INT_DATA2", sdlNumber);
        intent.putExtra("EXTRA_STR_DATA1", newValue);
        mContext.sendBroadcast(intent);
    }

}
