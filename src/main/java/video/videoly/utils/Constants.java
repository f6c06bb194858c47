/*
 * Gathers the app's fixed file names, folder names, item type codes and server parameter keys as
 * static fields, next to a handful of mutable static fields that any code in the process can read
 * or overwrite. Every member is static, so a value set on one screen is seen by every later reader
 * until something overwrites it. Of the four helper methods, chkVideoTypeSupported matches a type
 * code against a private list, Formatviews and FormatDownloads shorten a count into a K, M or B
 * label, and copyFile moves bytes from one stream to another. The methods share no state, so they
 * can be called in any order.
 */
package video.videoly.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds only static members and declares no constructor, so Java supplies a public no-argument
 * one; callers reach everything through the class name.
 */
public class Constants {
    private static final String TAG = "Constant";


    /**
     * Names beginning with a dot, such as this one and TEMP_MODEL_FOLDER, are hidden by convention
     * on Unix-like file systems such as Android's, so ordinary directory listings skip them.
     */
    public static final String TEMP_DATA_FOLDER = ".viddata";
    /**
     * Holds the same string as TEMP_MODEL_FOLDER, so a comparison by value cannot tell which
     * constant a path piece came from.
     */
    public static final String MODEL_FILE_EXT = ".model";

    public static final String INPUT_IMAGE = "input_photo.jpg";
    public static final String INPUT_ENHANCE_IMAGE = "enhance_input_photo.jpg";
    /**
     * Uses PNG rather than the JPEG of the photo names; PNG is lossless, so mask pixel values are
     * stored exactly.
     */
    public static final String INPUT_MASK = "input_mask.png";


    public static final String OUTPUT_IMAGE = "output_photo.jpg";
    /**
     * The only WebM name among MP4 and image names; a check for an .mp4 suffix will not match it.
     */
    public static final String FX_SOURCE_VIDEO = "overlay.webm";
    public static final String PREVIEW_VIDEO = "preview.mp4";
    public static final String SOURCE_VIDEO = "source.mp4";
    public static final String RESULT_IMAGE = "result.jpg";
    public static final String RESULT_IMAGE_WATERMARK = "result_watermark.jpg";
    public static final String SMAPLE_VIDEO = "sample.mp4";
    public static final String SMAPLE_IMAGE = "sample.jpg";
    public static final String VIDEO_THUMP = "banner.jpg";
    public static final String THUMB_IMAGE = "thumb.jpg";


    public static final String INPUT_ZIP = "input_zip.zip";
    /**
     * Ends in .cnt rather than .zip, unlike INPUT_ZIP, so a check for a .zip suffix will not match
     * it.
     */
    public static final String SOURCE_ZIP = "source.cnt";
    public static final String HWOTOUSED_VIDEO = "howtoused.mp4";

    /**
     * Shares its base name with SMAPLE_IMAGE but has a WebP extension, so both files can sit in
     * one folder without clashing.
     */
    public static final String WEBP_THUMP = "sample.webp";

    public static final String TEMP_FILE_MARK = ".crt";

    public static final String TEMP_MODEL_FOLDER = ".model";
    /**
     * Subfolder names only; they carry no separators and must be joined to a parent path by the
     * caller.
     */
    public static final String TEMP_IMG_FOLDERNAME = "Images";
    public static final String TEMP_TXT_FOLDERNAME = "Texts";
    /**
     * Has no extension of its own, so a caller must add one, such as AUDIO_EXTENSION, to form a
     * full file name.
     */
    public static final String TEMP_AUDIOFILE_NAME = "ly_audioclip1";
    public static final String TEMP_CAMERA_FOLDERNAME = "Camera";
    public static final String TEMP_CAMERA_OUTPUTFILE = "CameraOutput.mp4";
    public static final String TEMP_CROP_FILE_NAME = "crop_images.jpg";
    /**
     * Type codes are strings, not ints, so they must be compared with equals; TYPE_NEW_INPUT and
     * TYPE_LITE both hold "-1" and cannot be told apart by value.
     */
    public static final String TYPE_NEW_INPUT = "-1";
    public static final String TYPE_QUOTES = "-3";
    public static final String PHOTO_EDITING = "-2";
    public static final String TYPE_LITE = "-1";
    public static final String TYPE_GIF_EDITING = "9";
    public static final String TYPE_AI_PHOTO = "10";
    public static final String TYPE_WALLPAPER = "-4";
    public static final String QUOTES_FOLDER = "quotes";
    public static final String WALLPAPER_FOLDER = "wallpaper";
    public static final String WALLPAPER_IMAGE = "wallpaper.jpg";




    /**
     * Private list read only by chkVideoTypeSupported; it holds the codes of TYPE_WALLPAPER,
     * TYPE_QUOTES, PHOTO_EDITING, TYPE_NEW_INPUT and TYPE_LITE, TYPE_GIF_EDITING and
     * TYPE_AI_PHOTO, plus "7" and "8", which have no named constant in this class. A code is
     * accepted only once its exact string is added here.
     */
    private static final String[] SUPPORTED_VIDEO_TYPE = new String[]{"-4", "-3", "-2", "-1","7","8","9","10"};
    /**
     * Not final, so any code can change this limit at run time and every later reader sees the new
     * value.
     */
    public static int MaxPhotoForPhotoVideoActivity = 10;
    public static String MyPREFERENCES = "PREFS";
    /**
     * Holds the extension without a leading dot, unlike MODEL_FILE_EXT and TEMP_FILE_MARK, so a
     * caller must add the dot when building a file name.
     */
    public static final String AUDIO_EXTENSION = "mp3";
    /**
     * The link fields are non-final, so they can be replaced at run time; until then they hold the
     * built-in values.
     */
    public static String AppPolicyUrl = "http://clipstudio.example/Privacy.aspx";
    public static String AppTermsofUsed = "http://clipstudio.example/Terms.aspx";
    public static String LyricallyFeedbackForm = "https://forms.gle/EXAMPLE_FORM_ID";
    /**
     * Ends with a question mark, so a caller can append key=value pairs directly without adding a
     * separator.
     */
    public static String LYRICALLY_DYNAMIC_LINK = "https://links.clipstudio.example/share?";
    public static final String VIDEO_FRAME = "frame.png";
    public static final String VIDEO_MASK = "mask.png";
    /**
     * Key strings: the code that stores a value and the code that reads it back must use the same
     * constant for the value to be found.
     */
    public static final String PARAM_EXTRA_DATA = "extra_data";
    public static final String PARAM_HAS_MASK_DETECTED = "has_mask_detected";
    public static final String IS_MANUAL_CROP_SHOW_tools = "is_manual_crop_show_tools";
    public static final String USER_PROPERTY_LANGUAGE = "user_language";
    /**
     * Process-wide flag starting false; nothing in this class resets it, so once set it stays set
     * until other code clears it.
     */
    public static boolean IS_PLAY_FROM_DIALOG = false;

    /**
     * Shared mutable fields that start as null; a reader that runs before any assignment gets
     * null, and each value stays in place for every later reader until it is overwritten.
     */
    public static String CatId;
    public static String Id;
    public static String JsonId;
    public static String Name;
    public static String Description;
    public static String Date;
    public static String Status;
    public static String ItemView;
    public static String ItemDownload;
    public static String ItemShare;
    public static String Json;
    public static String Image;
    public static String ResURL;

    // Built-in category list JSON
    public static String firebaseRcCategoryVal =
            "{\"success\":true,\"Msg\":\"-\",\"Key\":[" +
                    "{\"Id\":52,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Trend\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_75019821972018.png\",\"Description\":\"\",\"Priority\":\"1\",\"Date\":\"2018-07-19T02:10:43\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":0}," +
                    "{\"Id\":54,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Birthday\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_246395662472018.png\",\"Description\":\"\",\"Priority\":\"2\",\"Date\":\"2018-07-24T06:56:48\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":1}," +
                    "{\"Id\":91,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Shiv\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_822829142522019.png\",\"Description\":\"\",\"Priority\":\"2\",\"Date\":\"2019-02-25T14:29:21\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":1}," +
                    "{\"Id\":43,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Hindi\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_65744122472018.png\",\"Description\":\"\",\"Priority\":\"3\",\"Date\":\"2018-06-23T03:22:30\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":2}," +
                    "{\"Id\":55,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Tamil\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_828358232572018.png\",\"Description\":\"\",\"Priority\":\"3\",\"Date\":\"2018-07-25T23:58:16\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":4}," +
                    "{\"Id\":59,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Kannada\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_517181652872018.png\",\"Description\":\"\",\"Priority\":\"3\",\"Date\":\"2018-07-28T05:16:20\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":6}," +
                    "{\"Id\":90,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Days\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_909481114622019.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2019-02-06T14:11:54\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":9}," +
                    "{\"Id\":92,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Wedding & Anniversary\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_1555936181632019.png\",\"Description\":\"\",\"Priority\":\"4\",\"Date\":\"2019-03-16T17:06:45\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":10}," +
                    "{\"Id\":107,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Friends\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_45757195412020.png\",\"Description\":\"\",\"Priority\":\"4\",\"Date\":\"2020-01-04T05:18:34\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":12}," +
                    "{\"Id\":51,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Punjabi\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_9216152472018.png\",\"Description\":\"\",\"Priority\":\"4\",\"Date\":\"2018-07-01T23:32:05\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":14}," +
                    "{\"Id\":110,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Baby\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_785746111562020.png\",\"Description\":\"\",\"Priority\":\"\",\"Date\":\"2020-06-15T11:47:03\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":15}," +
                    "{\"Id\":104,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Family\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_3594951171862019.png\",\"Description\":\"\",\"Priority\":\"6\",\"Date\":\"2019-06-18T17:51:52\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":16}," +
                    "{\"Id\":99,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Love\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_14640818252019.png\",\"Description\":\"\",\"Priority\":\"4\",\"Date\":\"2019-05-02T18:08:41\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":18}," +
                    "{\"Id\":56,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Telugu\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_31836602672018.png\",\"Description\":\"\",\"Priority\":\"4\",\"Date\":\"2018-07-26T00:06:40\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":20}," +
                    "{\"Id\":57,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Malayalam\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_2467362672018.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2018-07-26T06:03:10\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":22}," +
                    "{\"Id\":74,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"English\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_12437239102018.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2018-10-09T03:02:40\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":24}," +
                    "{\"Id\":47,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Dialogue\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_52846132472018.png\",\"Description\":\"\",\"Priority\":\"8\",\"Date\":\"2018-06-27T04:02:26\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":26}," +
                    "{\"Id\":95,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Status\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_763184818842019.png\",\"Description\":\"\",\"Priority\":\"8\",\"Date\":\"2019-04-08T18:44:10\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":28}," +
                    "{\"Id\":98,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Sad\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_62334515252019.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2019-05-02T15:45:35\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":30}," +
                    "{\"Id\":79,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Wishes\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_5911830023102018.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2018-10-23T00:30:20\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":32}," +
                    "{\"Id\":78,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Festivals\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_946311023102018.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2018-10-23T00:11:06\",\"BaseUrl\":\" \",\"Status\":\"1\",\"PriorityPlus\":34}," +
                    "{\"Id\":94,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Success\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_4004556182732019.png\",\"Description\":\"\",\"Priority\":\"6\",\"Date\":\"2019-03-27T18:55:58\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":36}," +
                    "{\"Id\":63,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"God\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_879395502482018.png\",\"Description\":\"\",\"Priority\":\"8\",\"Date\":\"2018-08-24T00:55:50\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":38}," +
                    "{\"Id\":69,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Marathi\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_761481222692018.png\",\"Description\":\"\",\"Priority\":\"6\",\"Date\":\"2018-09-26T22:01:59\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":40}," +
                    "{\"Id\":71,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Gujarati\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_229152225102018.png\",\"Description\":\"\",\"Priority\":\"6\",\"Date\":\"2018-10-05T22:52:08\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":42}," +
                    "{\"Id\":76,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Bengali\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_5363251522102018.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2018-10-22T05:51:35\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":44}," +
                    "{\"Id\":80,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Mix\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_9483212323102018.png\",\"Description\":\"\",\"Priority\":\"\",\"Date\":\"2018-10-23T23:01:34\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":46}," +
                    "{\"Id\":106,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Particle Effect\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_8451054174102019.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2019-10-04T17:47:34\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":46}," +
                    "{\"Id\":87,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Nepali\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_32249514712019.png\",\"Description\":\"\",\"Priority\":\"7\",\"Date\":\"2019-01-07T04:51:52\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":48}," +
                    "{\"Id\":84,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Arabic\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_3457030112018.png\",\"Description\":\"\",\"Priority\":\"5\",\"Date\":\"2018-11-30T00:07:19\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":52}," +
                    "{\"Id\":50,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Various\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_62258142472018.png\",\"Description\":\"\",\"Priority\":\"6\",\"Date\":\"2018-06-28T04:18:16\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":54}," +
                    "{\"Id\":81,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Diwali\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_2215510427102018.png\",\"Description\":\"\",\"Priority\":\"0\",\"Date\":\"2018-10-27T04:10:57\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":99}," +
                    "{\"Id\":85,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Christmas\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_587045418122018.png\",\"Description\":\"\",\"Priority\":\"0\",\"Date\":\"2018-12-18T04:41:48\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":99}," +
                    "{\"Id\":86,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"New Year\",\"JSON\":\"\",\"LargeImg\":\"JSON-679572132362018_7104411187102019.png\",\"SmallImg\":\"JSON-679572132362018_77962429122018.png\",\"Description\":\"\",\"Priority\":\"0\",\"Date\":\"2018-12-29T04:02:37\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":99}," +
                    "{\"Id\":96,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"IPL\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_2514028171842019.png\",\"Description\":\"\",\"Priority\":\"0\",\"Date\":\"2019-04-17T18:55:03\",\"BaseUrl\":null,\"Status\":\"1\",\"PriorityPlus\":99}," +
                    "{\"Id\":93,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Holi\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_3223126131732019.png\",\"Description\":\"\",\"Priority\":\" \",\"Date\":\"2019-03-17T13:02:31\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":99}," +
                    "{\"Id\":101,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"Ramadan Kareem\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_121571510752019.png\",\"Description\":\"\",\"Priority\":\"0\",\"Date\":\"2019-05-07T10:08:51\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":99}," +
                    "{\"Id\":105,\"JsonId\":\"JSON-679572132362018\",\"CategoryName\":\"INDIA\",\"JSON\":\"\",\"LargeImg\":\"\",\"SmallImg\":\"JSON-679572132362018_499363817582019.png\",\"Description\":\"\",\"Priority\":\"\",\"Date\":\"2019-08-05T17:38:37\",\"BaseUrl\":\"\",\"Status\":\"1\",\"PriorityPlus\":99}]," +
                    "\"JName\":\"Clipstudio\",\"JUrl\":\"http://templates.clipstudio.example/templates/\",\"JUrl1\":\"http://videos.clipstudio.example/videos/\"}";

    /**
     * Shared index starting at 0, readable and writable from anywhere; being static, it keeps its
     * value across screens until reset.
     */
    public static int selectedFxItemPos = 0;

    // Params
    public static final String PARAM_NAME_AI_SERVER = "Name";
    /**
     * Key names are case-sensitive strings, so "ResURL" in PARAM_RESURL_AI_SERVER and "ResultUrl"
     * in PARAM_STATUS_URL_AI_SERVER are distinct keys.
     */
    public static final String PARAM_IMAGE_AI_SERVER = "ImageName";
    public static final String PARAM_TASK_ID_AI_SERVER = "TaskId";
    public static final String PARAM_Template_ID_AI_SERVER = "TemplateId";
    public static final String PARAM_STATUS_URL_AI_SERVER = "ResultUrl";
    public static final String PARAM_RESURL_AI_SERVER = "ResURL";
    public static final String PARAM_TASK_STATUS_AI_SERVER = "TaskStatus";
    /**
     * The three codes are 0, 1 and 2 in the order queued, processing, completed, so a check such
     * as status < PARAM_TASK_STATUS_CompletedSuccess matches both earlier states.
     */
    public static final int PARAM_TASK_STATUS_Queue = 0;
    public static final int PARAM_TASK_STATUS_Processing = 1;
    public static final int PARAM_TASK_STATUS_CompletedSuccess = 2;
    /**
     * Task statuses that count as failed; none is listed, so a task is polled until it completes
     * or the poll times out.
     */
    public static final int[] emptyIntArray = new int[0];
    /**
     * Lower-case keys, unlike the capitalised ones above; since matching is case-sensitive, "data"
     * and "Data" are different keys.
     */
    public static final String PARAM_TASK_DATA_AI_SERVER = "data";
    public static final String PARAM_TASK_json_Output = "output";
    public static final String PARAM_SD_SETTING_AI_SERVER = "SdSetting";
    public static final String PARAM_DATACODE_AI_SERVER = "DataCode";
    public static final String PARAM_SD_AI_TASK_SERVER = "sd_ai_task";
    public static final String PARAM_SD_SERVER_TYPE_SERVER = "sd_server_type";
    public static final String PARAM_DEVICE_ID_AI_SERVER = "DeviceId";
    public static final String PARAM_VERSION_AI_SERVER = "AppVersion";
    public static final String PARAM_FCM_TOKEN = "FCMToken";

    /**
     * Returns true only when type equals one entry of SUPPORTED_VIDEO_TYPE exactly, so "9" gives
     * true while "11" or " 9" gives false. A null type gives false instead of throwing, because
     * equals is called on the list entry, not on type.
     */
    public static boolean chkVideoTypeSupported(String type) {
        // Linear scan over the eight entries that stops at the first match.
        for (int i = 0; i < SUPPORTED_VIDEO_TYPE.length; i++) {
            if (SUPPORTED_VIDEO_TYPE[i].equals(type))
                return true;
        }
        // Reached only when no entry matched, including when type is null.
        return false;
    }

    // Shortens a count to the nearest thousand group, e.g. 2K+ or 3M+
    public static String Formatviews(Integer count) {

        // Suffixes by power of a thousand, picked below as index len / 3 - 1: index 0 for 10^3, 1
        // for 10^6, 2 for 10^9.
        String[] c = {"K", "M", "B", "T"};
        // Ends up as the count's digit count minus one, then rounded down to a multiple of three
        // once it reaches 3.
        int len;
        // Guards log10(0), which is negative infinity. A null count throws NullPointerException
        // here when it is unboxed. A negative count gives a log10 of NaN, which casts to 0, so the
        // count is returned unchanged.
        if (count != 0)
            len = (int) Math.log10(count);
        else
            len = 0;
        // Steps len down to a multiple of three so the divisor is a whole power of a thousand; for
        // 12,345,678, log10 is about 7.09, so len starts at 7 and stops at 6.
        if (len >= 3) {
            while (len % 3 != 0) {
                len = len - 1;
            }
        }

        // Divisor for the chosen group, for example 10^6 when len is 6.
        double div = Math.pow(10, len);
        // Counts below 1000 come back as plain digits. Above that, the inner round keeps two
        // decimals and the outer round drops them, so the label is always a whole number: 2,500
        // gives 2.5, then 3, then "3K+", and 12,345,678 gives 12.35, then "12M+".
        if (len >= 3)
            return "" + Math.round(Math.round((count / div) * 100) / 100.0) + c[(len / 3) - 1]+"+";
        else
            return String.valueOf(count);
    }
    /**
     * Repeats every step of Formatviews and gives the same results; for example, 1,500 gives 1.5,
     * which rounds to "2K+". Each method has its own copy of the code, so a change to one does not
     * reach the other.
     */
    public static String FormatDownloads(Integer count) {

        String[] c = {"K", "M", "B", "T"};
        int len;
        // Zero is special-cased because log10(0) is negative infinity; zero and single-digit
        // counts all end with len 0 and are returned as digits.
        if (count != 0)
            len = (int) Math.log10(count);
        else
            len = 0;
        if (len >= 3) {
            while (len % 3 != 0) {
                len = len - 1;
            }
        }

        double div = Math.pow(10, len);
        // For an int count, only len values of 3, 6 or 9 reach this branch, since the largest int
        // has ten digits; the suffix index is therefore 0, 1 or 2.
        if (len >= 3)
            return "" + Math.round(Math.round((count / div) * 100) / 100.0) + c[(len / 3) - 1]+"+";
        else
            return String.valueOf(count);
    }
    /**
     * Copies every remaining byte from in to out, then returns without closing or flushing either
     * stream, so the caller opens, flushes and closes both. An empty input writes nothing, and an
     * IOException from read or write stops the copy partway and passes to the caller.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // One buffer is reused for every pass; its size only sets how many bytes move per read.
        byte[] buffer = new byte[1024];
        int read;
        // read returns -1 only at the end of the stream; otherwise it returns the number of bytes
        // it filled, which may be fewer than 1024.
        while ((read = in.read(buffer)) != -1) {
            // Writes only the filled part of the buffer, so bytes left over from a longer earlier
            // read are never copied again.
            out.write(buffer, 0, read);
        }
    }
}
