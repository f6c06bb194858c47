/*
 * Holds view ids as public static int fields, for code that looks views up or compares a view's
 * id. Two kinds of field are mixed: some are set from integer literals, and the rest copy an entry
 * of the generated R.id class, one of them from the Material library's R.id. Every field is
 * assigned once, in declaration order, when the class is first initialized. None is final, so any
 * code may overwrite a field afterwards. The class declares no methods, so every use is a direct
 * field read or write.
 */
package app.res;

import video.videoly.R;

/**
 * Declared abstract with only static fields, so it cannot be created with new and serves purely as
 * a holder of names. A subclass would share these same static fields rather than get copies.
 * Initialization runs once per class loader, on the first access to any field, and evaluates every
 * initializer from top to bottom, including each R.id read.
 */
public abstract class ResourceIds {

    /**
     * Set from a literal rather than from R.id. Without final this is not a compile-time constant,
     * so javac does not copy the value into callers. Each use reads the field at run time and sees
     * whatever was last stored. For the same reason it cannot be a case label in a switch on a
     * view id, because case labels need constant expressions; callers have to compare with if/else
     * instead.
     */
    public static int resourceIdA = 2131361911;

    /**
     * Along this row the literals rise with the suffix: resourceIdA is 2131361911, A0 2131362103,
     * A1 2131362316, and so on up to Ac at 2131363336. Keeping a new literal in that order makes a
     * repeated value stand out when scanning a row.
     */
    public static int resourceIdA0 = 2131362103;

    public static int resourceIdA1 = 2131362316;

    public static int resourceIdA2 = 2131362396;

    public static int resourceIdA3 = 2131362452;

    public static int resourceIdA4 = 2131362529;

    public static int resourceIdA5 = 2131362605;

    public static int resourceIdA6 = 2131362662;

    public static int resourceIdA7 = 2131362865;

    public static int resourceIdA8 = 2131362954;

    public static int resourceIdA9 = 2131363149;

    public static int resourceIdAa = 2131363212;

    public static int resourceIdAb = 2131363265;

    public static int resourceIdAc = 2131363336;

    /**
     * Reading one suffix down the letters also gives rising values: resourceIdA 2131361911, B
     * 2131361922, C 2131361923, D 2131361927. Gaps such as the 11 between A and B come from the
     * numbers themselves, and nothing in this class depends on them.
     */
    public static int resourceIdB = 2131361922;

    public static int resourceIdB0 = 2131362104;

    public static int resourceIdB2 = 2131362397;

    public static int resourceIdB3 = 2131362453;

    public static int resourceIdB4 = 2131362530;

    public static int resourceIdB5 = 2131362606;

    public static int resourceIdB6 = 2131362663;

    public static int resourceIdB7 = 2131362867;

    public static int resourceIdB8 = 2131362973;

    public static int resourceIdB9 = 2131363150;

    public static int resourceIdBa = 2131363213;

    public static int resourceIdBb = 2131363266;

    public static int resourceIdBc = 2131363337;

    public static int resourceIdC = 2131361923;

    public static int resourceIdC0 = 2131362109;

    public static int resourceIdC1 = 2131362323;

    public static int resourceIdC2 = 2131362398;

    public static int resourceIdC3 = 2131362454;

    public static int resourceIdC4 = 2131362531;

    public static int resourceIdC5 = 2131362607;

    /**
     * Unlike its literal neighbours, this field copies R.id.price_container, so it follows
     * whatever number the build gives that id. The other price views are spread through this block
     * rather than grouped: total_price_text, price_text and original_price_text appear further
     * down. Each reads its own R.id entry, so each holds a different value.
     */
    public static int price_container = R.id.price_container;

    public static int resourceIdC7 = 2131362868;

    public static int resourceIdC8 = 2131362977;

    public static int resourceIdC9 = 2131363151;

    public static int resourceIdCa = 2131363214;

    public static int resourceIdCb = 2131363267;

    public static int resourceIdCc = 2131363338;

    public static int resourceIdD = 2131361927;

    public static int resourceIdD0 = 2131362111;

    public static int resourceIdD1 = 2131362324;

    public static int resourceIdD2 = 2131362399;

    public static int resourceIdD3 = 2131362455;

    public static int resourceIdD4 = 2131362535;

    public static int resourceIdD5 = 2131362608;

    public static int resourceIdD6 = 2131362665;

    public static int resourceIdD7 = 2131362872;

    public static int resourceIdD8 = 2131362979;

    public static int resourceIdD9 = 2131363152;

    public static int resourceIdDa = 2131363215;

    public static int resourceIdDb = 2131363268;

    public static int resourceIdDc = 2131363339;

    /**
     * A literal names the intended view only while the build keeps giving that view the same
     * number. If the numbers shift, findViewById with this value returns null when no view in the
     * searched hierarchy carries it, or returns whichever view does carry it. Neither outcome
     * shows up at compile time.
     */
    public static int resourceIdE = 2131361951;

    public static int resourceIdE0 = 2131362112;

    public static int resourceIdE1 = 2131362329;

    public static int resourceIdE2 = 2131362400;

    public static int resourceIdE3 = 2131362456;

    public static int resourceIdE4 = 2131362538;

    public static int resourceIdE5 = 2131362609;

    public static int resourceIdE6 = 2131362666;

    public static int resourceIdE7 = 2131362875;

    public static int resourceIdE8 = 2131362981;

    public static int resourceIdE9 = 2131363154;

    public static int resourceIdEa = 2131363216;

    public static int resourceIdEb = 2131363269;

    public static int resourceIdEc = 2131363342;

    public static int resourceIdF = 2131361952;

    public static int resourceIdF0 = 2131362113;

    public static int resourceIdF1 = 2131362330;

    public static int resourceIdF2 = 2131362401;

    public static int resourceIdF3 = 2131362457;

    public static int resourceIdF4 = 2131362539;

    public static int resourceIdF5 = 2131362610;

    public static int resourceIdF6 = 2131362667;

    public static int resourceIdF7 = 2131362876;

    public static int resourceIdF8 = 2131362982;

    public static int resourceIdF9 = 2131363155;

    public static int resourceIdFa = 2131363217;

    public static int resourceIdFb = 2131363270;

    public static int resourceIdFc = 2131363349;

    public static int resourceIdG = 2131361993;

    public static int resourceIdG0 = 2131362114;

    public static int resourceIdG1 = 2131362331;

    public static int resourceIdG2 = 2131362402;

    public static int resourceIdG3 = 2131362458;

    public static int resourceIdG4 = 2131362540;

    public static int resourceIdG5 = 2131362611;

    public static int resourceIdG6 = 2131362668;

    public static int resourceIdG7 = 2131362877;

    public static int resourceIdG8 = 2131362983;

    public static int resourceIdG9 = 2131363156;

    public static int resourceIdGa = 2131363218;

    public static int resourceIdGb = 2131363271;

    public static int resourceIdGc = 2131363350;

    public static int resourceIdH = 2131361994;

    public static int resourceIdH0 = 2131362115;

    public static int resourceIdH1 = 2131362332;

    public static int resourceIdH2 = 2131362403;

    public static int resourceIdH3 = 2131362459;

    public static int resourceIdH4 = 2131362541;

    public static int resourceIdH5 = 2131362613;

    public static int resourceIdH6 = 2131362669;

    public static int resourceIdH7 = 2131362878;

    public static int resourceIdH8 = 2131362987;

    public static int resourceIdH9 = 2131363157;

    public static int resourceIdHa = 2131363219;

    public static int resourceIdHb = 2131363272;

    public static int resourceIdHc = 2131363353;

    /**
     * These fields are neither final nor volatile. Under the Java memory model, a value stored by
     * one thread is not guaranteed to reach another thread without other synchronization. The
     * values set during class initialization are the exception: every thread that uses the class
     * sees them.
     */
    public static int resourceIdI = 2131361995;

    public static int resourceIdI0 = 2131362123;

    public static int resourceIdI1 = 2131362333;

    public static int resourceIdI2 = 2131362404;

    public static int resourceIdI3 = 2131362460;

    public static int resourceIdI4 = 2131362542;

    public static int resourceIdI5 = 2131362614;

    public static int resourceIdI6 = 2131362670;

    public static int resourceIdI7 = 2131362880;

    public static int resourceIdI8 = 2131362988;

    public static int resourceIdI9 = 2131363158;

    public static int resourceIdIa = 2131363220;

    public static int resourceIdIb = 2131363273;

    public static int resourceIdIc = 2131363356;

    public static int resourceIdJ = 2131361996;

    public static int resourceIdJ0 = 2131362143;

    public static int resourceIdJ1 = 2131362334;

    public static int resourceIdJ2 = 2131362406;

    public static int resourceIdJ3 = 2131362461;

    public static int resourceIdJ4 = 2131362543;

    public static int resourceIdJ5 = 2131362615;

    public static int resourceIdJ6 = 2131362671;

    public static int resourceIdJ7 = 2131362882;

    public static int resourceIdJ8 = 2131362989;

    public static int resourceIdJ9 = 2131363159;

    public static int resourceIdJa = 2131363221;

    public static int resourceIdJb = 2131363274;

    public static int resourceIdJc = 2131363357;

    public static int resourceIdK = 2131361997;

    public static int resourceIdK0 = 2131362144;

    public static int resourceIdK1 = 2131362335;

    public static int resourceIdK2 = 2131362407;

    public static int resourceIdK3 = 2131362462;

    public static int resourceIdK4 = 2131362544;

    public static int resourceIdK5 = 2131362616;

    public static int resourceIdK6 = 2131362672;

    public static int resourceIdK8 = 2131362990;

    public static int resourceIdK9 = 2131363160;

    public static int resourceIdKa = 2131363222;

    public static int resourceIdKb = 2131363275;

    /**
     * At 2131363358 this is the largest literal in the class, and the smallest is resourceIdLowerA
     * at 2131361796, a span of 1562. All of them fit in a Java int without an L suffix, since
     * 2147483647 minus 2131363358 leaves 16120289. A literal above 2147483647 would not compile.
     */
    public static int resourceIdKc = 2131363358;

    public static int resourceIdL = 2131361998;

    public static int resourceIdL0 = 2131362145;

    public static int resourceIdL1 = 2131362336;

    public static int resourceIdL2 = 2131362408;

    public static int resourceIdL3 = 2131362463;

    public static int resourceIdL4 = 2131362545;

    public static int resourceIdL5 = 2131362617;

    public static int resourceIdL6 = 2131362674;

    public static int resourceIdL7 = 2131362884;

    public static int resourceIdL8 = 2131362999;

    public static int resourceIdL9 = 2131363162;

    public static int resourceIdLa = 2131363223;

    public static int resourceIdLb = 2131363276;

    public static int resourceIdM = 2131361999;

    public static int resourceIdM0 = 2131362157;

    public static int resourceIdM1 = 2131362337;

    public static int resourceIdM2 = 2131362409;

    public static int resourceIdM3 = 2131362464;

    public static int resourceIdM4 = 2131362546;

    public static int resourceIdM5 = 2131362618;

    public static int resourceIdM6 = 2131362675;

    public static int resourceIdM7 = 2131362885;

    public static int resourceIdM8 = 2131363000;

    public static int resourceIdM9 = 2131363164;

    public static int resourceIdMa = 2131363224;

    public static int resourceIdMb = 2131363277;

    public static int resourceIdN = 2131362000;

    public static int resourceIdN0 = 2131362165;

    public static int resourceIdN1 = 2131362338;

    public static int resourceIdN2 = 2131362410;

    public static int resourceIdN3 = 2131362465;

    public static int resourceIdN4 = 2131362547;

    public static int resourceIdN5 = 2131362621;

    public static int resourceIdN6 = 2131362676;

    public static int resourceIdN7 = 2131362886;

    public static int resourceIdN8 = 2131363001;

    public static int resourceIdN9 = 2131363166;

    /**
     * Copies R.id.permission_title. The other permission views, permission_message,
     * permission_negative, permission_positive and permission_icon, are also scattered among the
     * literal fields below. Searching for the permission_ prefix finds all five in this class.
     */
    public static int permission_title = R.id.permission_title;

    public static int resourceIdNb = 2131363278;

    public static int resourceIdO = 2131362001;

    public static int resourceIdO0 = 2131362166;

    public static int resourceIdO1 = 2131362339;

    public static int resourceIdO2 = 2131362411;

    public static int resourceIdO3 = 2131362466;

    public static int resourceIdO4 = 2131362548;

    public static int resourceIdO5 = 2131362622;

    public static int resourceIdO6 = 2131362677;

    public static int resourceIdO7 = 2131362890;

    public static int resourceIdO8 = 2131363005;

    public static int resourceIdO9 = 2131363167;

    public static int resourceIdOa = 2131363226;

    public static int resourceIdOb = 2131363279;

    public static int resourceIdP = 2131362002;

    public static int resourceIdP0 = 2131362175;

    public static int resourceIdP1 = 2131362340;

    public static int resourceIdP2 = 2131362412;

    public static int resourceIdP3 = 2131362467;

    public static int resourceIdP4 = 2131362549;

    public static int resourceIdP5 = 2131362623;

    public static int resourceIdP6 = 2131362678;

    public static int resourceIdP7 = 2131362892;

    public static int resourceIdP8 = 2131363009;

    public static int resourceIdP9 = 2131363169;

    public static int resourceIdPa = 2131363227;

    public static int resourceIdPb = 2131363280;

    public static int resourceIdQ = 2131362003;

    public static int resourceIdQ0 = 2131362176;

    public static int resourceIdQ1 = 2131362341;

    public static int resourceIdQ2 = 2131362413;

    public static int resourceIdQ3 = 2131362468;

    public static int resourceIdQ4 = 2131362550;

    public static int resourceIdQ5 = 2131362624;

    public static int resourceIdQ6 = 2131362679;

    public static int resourceIdQ7 = 2131362893;

    public static int resourceIdQ8 = 2131363016;

    public static int resourceIdQ9 = 2131363170;

    public static int resourceIdQa = 2131363228;

    public static int resourceIdQb = 2131363281;

    public static int resourceIdR = 2131362004;

    public static int resourceIdR0 = 2131362214;

    public static int resourceIdR1 = 2131362343;

    public static int resourceIdR2 = 2131362414;

    public static int resourceIdR3 = 2131362469;

    public static int resourceIdR5 = 2131362625;

    public static int resourceIdR6 = 2131362680;

    public static int resourceIdR7 = 2131362894;

    public static int resourceIdR8 = 2131363035;

    public static int resourceIdR9 = 2131363171;

    public static int resourceIdRa = 2131363229;

    public static int resourceIdRb = 2131363282;

    public static int resourceIdS = 2131362005;

    public static int resourceIdS0 = 2131362236;

    public static int resourceIdS1 = 2131362344;

    /**
     * Copies R.id.preview_close_button, which is a separate id from close_button and closeButton
     * in the named block below. Distinct names in R.id receive distinct numbers, so a click
     * handler that tests only one of these three will not react to the other two.
     */
    public static int preview_close_button = R.id.preview_close_button;

    public static int resourceIdS3 = 2131362470;

    public static int resourceIdS4 = 2131362557;

    public static int resourceIdS5 = 2131362626;

    public static int resourceIdS6 = 2131362681;

    public static int resourceIdS7 = 2131362895;

    public static int resourceIdS8 = 2131363042;

    public static int resourceIdS9 = 2131363172;

    public static int resourceIdSa = 2131363230;

    public static int resourceIdSb = 2131363283;

    public static int resourceIdT = 2131362006;

    public static int resourceIdT0 = 2131362238;

    public static int resourceIdT1 = 2131362345;

    public static int resourceIdT2 = 2131362416;

    public static int resourceIdT3 = 2131362471;

    /**
     * Copies R.id.detail_root. detail_view_pager sits further down this block, while detail_text
     * and details_layout are in the named block. Each is its own R.id entry, so the four values
     * differ.
     */
    public static int detail_root = R.id.detail_root;

    public static int resourceIdT5 = 2131362627;

    public static int resourceIdT6 = 2131362682;

    public static int resourceIdT7 = 2131362898;

    public static int resourceIdT8 = 2131363043;

    public static int resourceIdT9 = 2131363174;

    public static int resourceIdTa = 2131363231;

    public static int resourceIdTb = 2131363284;

    public static int resourceIdU = 2131362007;

    public static int resourceIdU0 = 2131362239;

    public static int resourceIdU1 = 2131362346;

    public static int resourceIdU2 = 2131362417;

    public static int resourceIdU3 = 2131362472;

    public static int resourceIdU4 = 2131362570;

    public static int resourceIdU5 = 2131362628;

    public static int resourceIdU6 = 2131362683;

    /**
     * Copies R.id.thumbnail_list. thumbnailList in the named block reads R.id.thumbnailList, a
     * different name and therefore a different number. Code has to use the field whose R.id name
     * matches the id written in the layout.
     */
    public static int thumbnail_list = R.id.thumbnail_list;

    public static int resourceIdU8 = 2131363055;

    public static int resourceIdU9 = 2131363175;

    public static int resourceIdUa = 2131363232;

    public static int resourceIdUb = 2131363285;

    public static int resourceIdV = 2131362008;

    public static int resourceIdV0 = 2131362240;

    public static int resourceIdV1 = 2131362348;

    public static int resourceIdV2 = 2131362418;

    public static int resourceIdV3 = 2131362473;

    public static int resourceIdV4 = 2131362572;

    public static int resourceIdV5 = 2131362629;

    public static int resourceIdV6 = 2131362684;

    public static int resourceIdV7 = 2131362901;

    public static int resourceIdV8 = 2131363058;

    public static int resourceIdV9 = 2131363176;

    public static int resourceIdVa = 2131363233;

    public static int resourceIdVb = 2131363286;

    public static int resourceIdW = 2131362009;

    public static int resourceIdW0 = 2131362255;

    public static int resourceIdW1 = 2131362349;

    public static int resourceIdW2 = 2131362419;

    public static int resourceIdW3 = 2131362474;

    public static int resourceIdW4 = 2131362573;

    public static int resourceIdW5 = 2131362630;

    public static int resourceIdW6 = 2131362685;

    public static int resourceIdW7 = 2131362902;

    public static int resourceIdW8 = 2131363059;

    public static int resourceIdW9 = 2131363177;

    public static int resourceIdWa = 2131363234;

    public static int resourceIdWb = 2131363287;

    public static int resourceIdX = 2131362010;

    public static int resourceIdX0 = 2131362256;

    public static int resourceIdX1 = 2131362350;

    public static int resourceIdX2 = 2131362420;

    public static int resourceIdX3 = 2131362475;

    public static int resourceIdX4 = 2131362574;

    public static int resourceIdX5 = 2131362631;

    public static int resourceIdX6 = 2131362686;

    /**
     * Copies R.id.addon_list, the only addon field in the class, so every lookup of that list goes
     * through this one name.
     */
    public static int addon_list = R.id.addon_list;

    public static int resourceIdX8 = 2131363060;

    public static int resourceIdX9 = 2131363178;

    public static int resourceIdXa = 2131363235;

    public static int resourceIdXb = 2131363288;

    public static int resourceIdY = 2131362011;

    public static int resourceIdY0 = 2131362257;

    public static int resourceIdY1 = 2131362351;

    public static int resourceIdY2 = 2131362421;

    public static int resourceIdY3 = 2131362476;

    public static int resourceIdY4 = 2131362575;

    public static int resourceIdY5 = 2131362632;

    public static int resourceIdY6 = 2131362688;

    public static int resourceIdY7 = 2131362904;

    public static int resourceIdY8 = 2131363062;

    public static int resourceIdY9 = 2131363181;

    public static int resourceIdYa = 2131363236;

    public static int resourceIdYb = 2131363289;

    public static int resourceIdZ = 2131362012;

    public static int resourceIdZ0 = 2131362258;

    public static int resourceIdZ1 = 2131362353;

    public static int resourceIdZ2 = 2131362422;

    public static int resourceIdZ3 = 2131362477;

    public static int resourceIdZ4 = 2131362577;

    public static int resourceIdZ5 = 2131362634;

    public static int resourceIdZ6 = 2131362690;

    public static int resourceIdZ7 = 2131362905;

    public static int resourceIdZ8 = 2131363063;

    public static int resourceIdZ9 = 2131363183;

    public static int resourceIdZa = 2131363237;

    public static int resourceIdZb = 2131363290;

    /**
     * The literals form one rising sequence when read suffix by suffix, with the lowercase row of
     * each suffix before the uppercase one. For example, resourceIdLowerA 2131361796 starts the
     * blank-suffix run, resourceIdLowerZ is 2131361910, and resourceIdA follows at 2131361911.
     */
    public static int resourceIdLowerA = 2131361796;

    /**
     * At 2131362013 this value comes right after resourceIdZ at 2131362012, so the lowercase 0
     * suffix continues where the uppercase blank suffix ends. The uppercase 0 suffix starts later,
     * at resourceIdA0 2131362103.
     */
    public static int resourceIdLowerA0 = 2131362013;

    /**
     * Copies R.id.preview_layout. Many other preview ids appear in the named block, such as
     * preview, preview_container, preview_image, preview_progress, previewContainer and
     * previewImage. Each is a different R.id name, so none of them equals this value.
     */
    public static int preview_layout = R.id.preview_layout;

    public static int resourceIdLowerA2 = 2131362354;

    public static int resourceIdLowerA3 = 2131362423;

    public static int resourceIdLowerA4 = 2131362478;

    /**
     * Copies R.id.help_layout, the only help field in the class. Its value is fixed when class
     * initialization reads R.id, and changes only if some code assigns to the field.
     */
    public static int help_layout = R.id.help_layout;

    public static int resourceIdLowerA6 = 2131362635;

    public static int resourceIdLowerA7 = 2131362692;

    public static int resourceIdLowerA8 = 2131362906;

    public static int resourceIdLowerA9 = 2131363064;

    public static int resourceIdLowerAa = 2131363184;

    public static int resourceIdLowerAb = 2131363238;

    /**
     * Copies R.id.detail_view_pager. This is a separate id from view_pager, viewPager and
     * previewPager in the named block, so each pager is found through its own field.
     */
    public static int detail_view_pager = R.id.detail_view_pager;

    public static int resourceIdLowerB = 2131361797;

    public static int resourceIdLowerB0 = 2131362014;

    public static int resourceIdLowerB1 = 2131362260;

    public static int resourceIdLowerB2 = 2131362355;

    public static int resourceIdLowerB3 = 2131362424;

    public static int resourceIdLowerB4 = 2131362479;

    public static int resourceIdLowerB5 = 2131362579;

    public static int resourceIdLowerB6 = 2131362636;

    public static int resourceIdLowerB7 = 2131362693;

    public static int resourceIdLowerB8 = 2131362907;

    public static int resourceIdLowerB9 = 2131363065;

    public static int resourceIdLowerBa = 2131363185;

    public static int resourceIdLowerBb = 2131363239;

    public static int resourceIdLowerBc = 2131363292;

    public static int resourceIdLowerC = 2131361800;

    public static int resourceIdLowerC0 = 2131362016;

    public static int resourceIdLowerC1 = 2131362261;

    public static int resourceIdLowerC2 = 2131362356;

    public static int resourceIdLowerC3 = 2131362426;

    public static int resourceIdLowerC4 = 2131362480;

    public static int resourceIdLowerC5 = 2131362580;

    public static int resourceIdLowerC6 = 2131362637;

    public static int resourceIdLowerC7 = 2131362694;

    public static int resourceIdLowerC8 = 2131362908;

    public static int resourceIdLowerC9 = 2131363066;

    public static int resourceIdLowerCa = 2131363186;

    public static int resourceIdLowerCb = 2131363240;

    public static int resourceIdLowerCc = 2131363293;

    public static int resourceIdLowerD = 2131361801;

    public static int resourceIdLowerD0 = 2131362018;

    public static int resourceIdLowerD1 = 2131362262;

    public static int resourceIdLowerD2 = 2131362357;

    /**
     * Copies R.id.zoom_image_view. In the named block, zoom_in_layout and zoom_out_layout read
     * R.id.llZoomIn and R.id.llZoomOut, and zoomInButton and zoomOutButton read their own ids. The
     * five zoom-related fields therefore hold five different values.
     */
    public static int zoom_image_view = R.id.zoom_image_view;

    public static int resourceIdLowerD4 = 2131362481;

    public static int resourceIdLowerD5 = 2131362581;

    public static int resourceIdLowerD6 = 2131362638;

    public static int resourceIdLowerD7 = 2131362695;

    /**
     * Copies R.id.order_now_layout. orderButton and orderLabel in the named block read different
     * R.id entries, so a handler registered for this layout's id does not fire for those views.
     */
    public static int order_now_layout = R.id.order_now_layout;

    public static int resourceIdLowerD9 = 2131363067;

    public static int resourceIdLowerDa = 2131363187;

    public static int resourceIdLowerDb = 2131363241;

    public static int resourceIdLowerDc = 2131363294;

    public static int resourceIdLowerE = 2131361803;

    public static int resourceIdLowerE0 = 2131362019;

    public static int resourceIdLowerE1 = 2131362263;

    public static int resourceIdLowerE2 = 2131362358;

    public static int resourceIdLowerE3 = 2131362428;

    public static int resourceIdLowerE4 = 2131362482;

    public static int resourceIdLowerE5 = 2131362582;

    public static int resourceIdLowerE6 = 2131362639;

    public static int resourceIdLowerE7 = 2131362697;

    public static int resourceIdLowerE8 = 2131362910;

    public static int resourceIdLowerE9 = 2131363068;

    public static int resourceIdLowerEa = 2131363188;

    public static int resourceIdLowerEb = 2131363242;

    public static int resourceIdLowerEc = 2131363295;

    public static int resourceIdLowerF = 2131361805;

    public static int resourceIdLowerF0 = 2131362020;

    public static int resourceIdLowerF1 = 2131362264;

    public static int resourceIdLowerF2 = 2131362359;

    public static int resourceIdLowerF3 = 2131362429;

    public static int resourceIdLowerF4 = 2131362483;

    public static int resourceIdLowerF5 = 2131362583;

    public static int resourceIdLowerF6 = 2131362640;

    public static int resourceIdLowerF7 = 2131362698;

    public static int resourceIdLowerF8 = 2131362913;

    public static int resourceIdLowerF9 = 2131363070;

    public static int resourceIdLowerFa = 2131363189;

    public static int resourceIdLowerFb = 2131363243;

    public static int resourceIdLowerFc = 2131363304;

    /**
     * Code can refer to these fields as ResourceIds.name or through a static import. Either way
     * the read goes to this class's field, so overwriting one field here changes the value every
     * such reader gets from then on.
     */
    public static int resourceIdLowerG = 2131361813;

    public static int resourceIdLowerG0 = 2131362021;

    public static int resourceIdLowerG1 = 2131362265;

    public static int resourceIdLowerG2 = 2131362360;

    public static int resourceIdLowerG3 = 2131362430;

    public static int resourceIdLowerG4 = 2131362484;

    public static int resourceIdLowerG5 = 2131362584;

    public static int resourceIdLowerG6 = 2131362641;

    public static int resourceIdLowerG7 = 2131362699;

    public static int resourceIdLowerG8 = 2131362918;

    public static int resourceIdLowerG9 = 2131363071;

    public static int resourceIdLowerGa = 2131363190;

    public static int resourceIdLowerGb = 2131363244;

    public static int resourceIdLowerGc = 2131363313;

    public static int resourceIdLowerH = 2131361816;

    public static int resourceIdLowerH0 = 2131362022;

    public static int resourceIdLowerH1 = 2131362266;

    public static int resourceIdLowerH2 = 2131362361;

    public static int resourceIdLowerH3 = 2131362431;

    public static int resourceIdLowerH4 = 2131362485;

    public static int resourceIdLowerH5 = 2131362585;

    public static int resourceIdLowerH6 = 2131362642;

    public static int resourceIdLowerH7 = 2131362702;

    public static int resourceIdLowerH8 = 2131362921;

    public static int resourceIdLowerH9 = 2131363085;

    public static int resourceIdLowerHa = 2131363192;

    public static int resourceIdLowerHb = 2131363245;

    public static int resourceIdLowerHc = 2131363314;

    public static int resourceIdLowerI = 2131361817;

    public static int resourceIdLowerI0 = 2131362024;

    public static int resourceIdLowerI1 = 2131362267;

    /**
     * Copies R.id.total_price_text. It is distinct from price_text and original_price_text further
     * down, so setting text on one of them leaves the others unchanged.
     */
    public static int total_price_text = R.id.total_price_text;

    public static int resourceIdLowerI3 = 2131362432;

    public static int resourceIdLowerI4 = 2131362486;

    public static int resourceIdLowerI5 = 2131362586;

    public static int resourceIdLowerI6 = 2131362643;

    public static int resourceIdLowerI7 = 2131362704;

    /**
     * Copies R.id.loading_layout. loadingLayout in the named block reads R.id.loadingLayout, a
     * different name, so the snake_case and camelCase fields are not interchangeable. The same
     * holds for loading_bar against loadingBar, and loading_animation against loadingAnimation.
     */
    public static int loading_layout = R.id.loading_layout;

    public static int resourceIdLowerI9 = 2131363088;

    public static int resourceIdLowerIa = 2131363193;

    public static int permission_message = R.id.permission_message;

    public static int resourceIdLowerIc = 2131363318;

    public static int resourceIdLowerJ = 2131361818;

    public static int resourceIdLowerJ0 = 2131362025;

    public static int resourceIdLowerJ1 = 2131362268;

    public static int resourceIdLowerJ3 = 2131362433;

    public static int resourceIdLowerJ4 = 2131362487;

    public static int resourceIdLowerJ5 = 2131362587;

    public static int resourceIdLowerJ6 = 2131362644;

    public static int resourceIdLowerJ7 = 2131362705;

    public static int resourceIdLowerJ8 = 2131362926;

    public static int resourceIdLowerJ9 = 2131363089;

    public static int resourceIdLowerJa = 2131363194;

    public static int resourceIdLowerJb = 2131363247;

    public static int resourceIdLowerJc = 2131363319;

    public static int resourceIdLowerK = 2131361882;

    public static int resourceIdLowerK0 = 2131362030;

    public static int resourceIdLowerK1 = 2131362269;

    /**
     * Copies R.id.price_text. Prices for the plans are read through separate fields, weekly_price,
     * monthly_price and yearly_price, each with its own id.
     */
    public static int price_text = R.id.price_text;

    public static int resourceIdLowerK3 = 2131362434;

    public static int resourceIdLowerK4 = 2131362488;

    public static int resourceIdLowerK5 = 2131362588;

    public static int resourceIdLowerK6 = 2131362645;

    public static int resourceIdLowerK7 = 2131362732;

    public static int resourceIdLowerK8 = 2131362929;

    public static int resourceIdLowerK9 = 2131363090;

    public static int resourceIdLowerKa = 2131363195;

    public static int resourceIdLowerKb = 2131363248;

    public static int resourceIdLowerKc = 2131363320;

    public static int resourceIdLowerL = 2131361887;

    public static int resourceIdLowerL0 = 2131362031;

    public static int resourceIdLowerL1 = 2131362270;

    /**
     * Copies R.id.original_price_text. strike_text and discount_text in the named block are
     * separate ids, so each of those texts is reached through its own field.
     */
    public static int original_price_text = R.id.original_price_text;

    public static int resourceIdLowerL3 = 2131362435;

    public static int resourceIdLowerL4 = 2131362489;

    public static int resourceIdLowerL5 = 2131362589;

    public static int resourceIdLowerL6 = 2131362646;

    public static int resourceIdLowerL7 = 2131362733;

    public static int resourceIdLowerL8 = 2131362930;

    /**
     * Copies R.id.description_text. descriptionText and txt_description in the named block read
     * R.id.descriptionText and R.id.txt_description, giving three different values for
     * similar-sounding views.
     */
    public static int description_text = R.id.description_text;

    public static int resourceIdLowerLa = 2131363196;

    public static int resourceIdLowerLb = 2131363249;

    public static int resourceIdLowerLc = 2131363321;

    public static int resourceIdLowerM = 2131361888;

    public static int resourceIdLowerM0 = 2131362032;

    public static int resourceIdLowerM1 = 2131362271;

    public static int resourceIdLowerM2 = 2131362371;

    public static int resourceIdLowerM3 = 2131362436;

    public static int resourceIdLowerM4 = 2131362490;

    public static int resourceIdLowerM5 = 2131362590;

    public static int resourceIdLowerM6 = 2131362647;

    public static int resourceIdLowerM7 = 2131362738;

    public static int resourceIdLowerM8 = 2131362931;

    public static int resourceIdLowerM9 = 2131363099;

    public static int resourceIdLowerMa = 2131363197;

    public static int resourceIdLowerMb = 2131363250;

    public static int resourceIdLowerMc = 2131363322;

    public static int resourceIdLowerN = 2131361889;

    public static int resourceIdLowerN0 = 2131362033;

    public static int resourceIdLowerN1 = 2131362272;

    public static int resourceIdLowerN2 = 2131362374;

    public static int resourceIdLowerN3 = 2131362437;

    public static int resourceIdLowerN4 = 2131362491;

    public static int resourceIdLowerN5 = 2131362591;

    public static int resourceIdLowerN6 = 2131362648;

    public static int resourceIdLowerN7 = 2131362739;

    public static int resourceIdLowerN8 = 2131362932;

    public static int resourceIdLowerN9 = 2131363100;

    public static int resourceIdLowerNa = 2131363198;

    public static int resourceIdLowerNb = 2131363251;

    public static int resourceIdLowerNc = 2131363323;

    public static int resourceIdLowerO = 2131361890;

    public static int resourceIdLowerO0 = 2131362034;

    public static int resourceIdLowerO1 = 2131362273;

    public static int resourceIdLowerO2 = 2131362375;

    public static int resourceIdLowerO3 = 2131362438;

    public static int resourceIdLowerO4 = 2131362492;

    public static int resourceIdLowerO5 = 2131362592;

    public static int resourceIdLowerO6 = 2131362649;

    public static int resourceIdLowerO7 = 2131362740;

    public static int resourceIdLowerO8 = 2131362933;

    public static int resourceIdLowerO9 = 2131363101;

    public static int resourceIdLowerOa = 2131363199;

    public static int resourceIdLowerOb = 2131363252;

    public static int resourceIdLowerOc = 2131363324;

    public static int resourceIdLowerP = 2131361891;

    public static int resourceIdLowerP0 = 2131362035;

    public static int resourceIdLowerP1 = 2131362274;

    public static int resourceIdLowerP2 = 2131362376;

    public static int resourceIdLowerP3 = 2131362439;

    public static int resourceIdLowerP4 = 2131362493;

    public static int resourceIdLowerP5 = 2131362593;

    public static int resourceIdLowerP6 = 2131362650;

    public static int resourceIdLowerP7 = 2131362741;

    public static int resourceIdLowerP8 = 2131362934;

    public static int resourceIdLowerP9 = 2131363102;

    public static int resourceIdLowerPa = 2131363200;

    public static int resourceIdLowerPb = 2131363253;

    public static int resourceIdLowerPc = 2131363325;

    public static int resourceIdLowerQ = 2131361894;

    public static int resourceIdLowerQ0 = 2131362037;

    public static int resourceIdLowerQ1 = 2131362275;

    public static int resourceIdLowerQ2 = 2131362377;

    public static int resourceIdLowerQ3 = 2131362440;

    public static int resourceIdLowerQ4 = 2131362513;

    public static int resourceIdLowerQ5 = 2131362594;

    public static int resourceIdLowerQ6 = 2131362652;

    public static int resourceIdLowerQ7 = 2131362747;

    public static int resourceIdLowerQ8 = 2131362941;

    public static int resourceIdLowerQ9 = 2131363109;

    /**
     * Copies R.id.permission_negative. permission_positive follows further down. Button fields for
     * other dialogs, such as dialogNegative, dialogNegativeBtn and dialogNegativeButton, are
     * further distinct ids, so handlers for each dialog must test that dialog's own field.
     */
    public static int permission_negative = R.id.permission_negative;

    public static int resourceIdLowerQb = 2131363254;

    public static int resourceIdLowerQc = 2131363326;

    public static int resourceIdLowerR = 2131361896;

    public static int resourceIdLowerR0 = 2131362038;

    public static int resourceIdLowerR1 = 2131362280;

    public static int resourceIdLowerR2 = 2131362379;

    public static int resourceIdLowerR3 = 2131362441;

    public static int resourceIdLowerR4 = 2131362519;

    public static int resourceIdLowerR5 = 2131362595;

    public static int resourceIdLowerR6 = 2131362653;

    public static int resourceIdLowerR7 = 2131362750;

    public static int resourceIdLowerR8 = 2131362942;

    public static int resourceIdLowerR9 = 2131363110;

    public static int permission_positive = R.id.permission_positive;

    public static int resourceIdLowerRb = 2131363255;

    public static int resourceIdLowerRc = 2131363327;

    public static int resourceIdLowerS = 2131361898;

    public static int resourceIdLowerS0 = 2131362039;

    public static int resourceIdLowerS1 = 2131362281;

    public static int resourceIdLowerS2 = 2131362388;

    public static int resourceIdLowerS3 = 2131362442;

    public static int resourceIdLowerS4 = 2131362520;

    public static int resourceIdLowerS5 = 2131362596;

    public static int resourceIdLowerS6 = 2131362654;

    public static int resourceIdLowerS7 = 2131362752;

    public static int resourceIdLowerS8 = 2131362943;

    public static int resourceIdLowerS9 = 2131363111;

    public static int resourceIdLowerSa = 2131363203;

    public static int resourceIdLowerSb = 2131363256;

    public static int resourceIdLowerSc = 2131363328;

    public static int resourceIdLowerT = 2131361900;

    public static int resourceIdLowerT0 = 2131362040;

    public static int resourceIdLowerT1 = 2131362282;

    public static int resourceIdLowerT2 = 2131362389;

    public static int permission_icon = R.id.permission_icon;

    public static int resourceIdLowerT4 = 2131362521;

    public static int resourceIdLowerT5 = 2131362597;

    public static int resourceIdLowerT6 = 2131362655;

    public static int resourceIdLowerT7 = 2131362759;

    public static int resourceIdLowerT8 = 2131362944;

    public static int resourceIdLowerT9 = 2131363121;

    public static int resourceIdLowerTa = 2131363204;

    public static int resourceIdLowerTb = 2131363257;

    public static int resourceIdLowerTc = 2131363329;

    public static int resourceIdLowerU = 2131361901;

    public static int resourceIdLowerU0 = 2131362042;

    public static int resourceIdLowerU1 = 2131362286;

    public static int resourceIdLowerU2 = 2131362390;

    public static int resourceIdLowerU3 = 2131362445;

    public static int resourceIdLowerU4 = 2131362522;

    public static int resourceIdLowerU5 = 2131362598;

    public static int resourceIdLowerU6 = 2131362656;

    public static int resourceIdLowerU7 = 2131362760;

    public static int resourceIdLowerU8 = 2131362945;

    public static int resourceIdLowerUa = 2131363205;

    public static int resourceIdLowerUb = 2131363258;

    public static int resourceIdLowerUc = 2131363330;

    public static int resourceIdLowerV = 2131361903;

    public static int resourceIdLowerV0 = 2131362044;

    public static int resourceIdLowerV1 = 2131362287;

    public static int resourceIdLowerV2 = 2131362391;

    public static int resourceIdLowerV3 = 2131362446;

    public static int resourceIdLowerV4 = 2131362523;

    public static int resourceIdLowerV5 = 2131362599;

    public static int resourceIdLowerV6 = 2131362657;

    public static int resourceIdLowerV7 = 2131362790;

    public static int resourceIdLowerV8 = 2131362946;

    public static int resourceIdLowerV9 = 2131363126;

    public static int resourceIdLowerVa = 2131363207;

    public static int resourceIdLowerVb = 2131363259;

    public static int resourceIdLowerVc = 2131363331;

    public static int resourceIdLowerW = 2131361904;

    public static int resourceIdLowerW0 = 2131362054;

    public static int resourceIdLowerW1 = 2131362288;

    public static int resourceIdLowerW2 = 2131362392;

    public static int resourceIdLowerW3 = 2131362447;

    public static int resourceIdLowerW4 = 2131362524;

    public static int resourceIdLowerW5 = 2131362600;

    public static int resourceIdLowerW6 = 2131362658;

    public static int resourceIdLowerW7 = 2131362813;

    public static int resourceIdLowerW8 = 2131362947;

    public static int resourceIdLowerW9 = 2131363127;

    public static int resourceIdLowerWa = 2131363208;

    public static int resourceIdLowerWb = 2131363260;

    public static int resourceIdLowerWc = 2131363332;

    public static int resourceIdLowerX = 2131361907;

    public static int resourceIdLowerX0 = 2131362059;

    public static int resourceIdLowerX1 = 2131362289;

    public static int resourceIdLowerX2 = 2131362393;

    public static int resourceIdLowerX3 = 2131362449;

    public static int resourceIdLowerX4 = 2131362525;

    public static int resourceIdLowerX5 = 2131362601;

    public static int resourceIdLowerX6 = 2131362659;

    public static int resourceIdLowerX7 = 2131362849;

    public static int resourceIdLowerX8 = 2131362948;

    public static int resourceIdLowerX9 = 2131363146;

    public static int resourceIdLowerXa = 2131363209;

    public static int resourceIdLowerXb = 2131363261;

    public static int resourceIdLowerXc = 2131363333;

    public static int resourceIdLowerY = 2131361909;

    /**
     * Copies R.id.checkout_layout, the only checkout field in the class. It is read once at class
     * initialization like every other R.id copy here.
     */
    public static int checkout_layout = R.id.checkout_layout;

    public static int resourceIdLowerY1 = 2131362294;

    public static int resourceIdLowerY2 = 2131362394;

    public static int resourceIdLowerY3 = 2131362450;

    public static int resourceIdLowerY4 = 2131362526;

    public static int resourceIdLowerY5 = 2131362603;

    public static int resourceIdLowerY6 = 2131362660;

    public static int resourceIdLowerY7 = 2131362850;

    public static int resourceIdLowerY8 = 2131362949;

    public static int resourceIdLowerY9 = 2131363147;

    public static int resourceIdLowerYa = 2131363210;

    public static int resourceIdLowerYb = 2131363262;

    public static int resourceIdLowerYc = 2131363334;

    public static int resourceIdLowerZ = 2131361910;

    /**
     * Copies R.id.template_layout. The named block has more template ids, such as template_image,
     * templateList, templateThumbnail and templateTitle. Each reads its own R.id name, so none
     * shares this value.
     */
    public static int template_layout = R.id.template_layout;

    public static int resourceIdLowerZ1 = 2131362300;

    public static int resourceIdLowerZ2 = 2131362395;

    public static int resourceIdLowerZ3 = 2131362451;

    public static int resourceIdLowerZ4 = 2131362528;

    public static int resourceIdLowerZ5 = 2131362604;

    public static int resourceIdLowerZ6 = 2131362661;

    public static int resourceIdLowerZ7 = 2131362861;

    public static int resourceIdLowerZ8 = 2131362952;

    public static int resourceIdLowerZ9 = 2131363148;

    public static int resourceIdLowerZa = 2131363211;

    public static int resourceIdLowerZb = 2131363263;

    /**
     * At 2131363335 this ends the lowercase c-suffix run, and resourceIdAc at 2131363336 continues
     * the sequence in the uppercase rows. This is the same lowercase-then-uppercase order seen at
     * every suffix boundary checked.
     */
    public static int resourceIdLowerZc = 2131363335;

    /**
     * The named view ids, each bound to its entry in R.id. The numbered fields above keep their
     * values through res/values/public.xml.
     */
    public static int action_icon = R.id.createphoto;

    public static int action_text = R.id.action_text;

    public static int actionButton = R.id.actionButton;

    public static int activity_extritem_parent = R.id.activity_extritem_parent;

    public static int ad_advertiser = R.id.ad_advertiser;

    public static int ad_attribution = R.id.ad_attribution;

    public static int ad_background = R.id.ad_background;

    public static int ad_badge = R.id.ad_badge;

    public static int ad_banner_container = R.id.ad_banner_container;

    public static int ad_body = R.id.ad_body;

    public static int ad_call_to_action = R.id.ad_call_to_action;

    public static int ad_container = R.id.ad_container;

    public static int ad_frame = R.id.ad_frame;

    public static int ad_headline = R.id.ad_headline;

    public static int ad_holder_loading = R.id.ad_holder_loading;

    public static int ad_icon = R.id.ad_icon;

    public static int ad_media = R.id.ad_media;

    public static int ad_placeholder = R.id.ad_placeholder;

    public static int ad_texts = R.id.ad_texts;

    public static int adAdvertiser = R.id.adAdvertiser;

    public static int adBody = R.id.adBody;

    public static int adCallToAction = R.id.adCallToAction;

    public static int adContainer = R.id.adContainer;

    /**
     * This field reads R.id.audiophoto, and add_photo_layout below reads R.id.addphoto, so neither
     * name matches its R.id entry. addAudioButton and addPhotoButton read their own same-named
     * ids. The layout and the button are therefore four different numbers.
     */
    public static int add_audio_layout = R.id.audiophoto;

    public static int add_photo_layout = R.id.addphoto;

    public static int addAudioButton = R.id.addAudioButton;

    public static int addPhotoButton = R.id.addPhotoButton;

    public static int adHeadline = R.id.adHeadline;

    public static int adIcon = R.id.adIcon;

    public static int adLabel = R.id.adLabel;

    public static int adMedia = R.id.adMedia;

    public static int adUnlockButton = R.id.adUnlockButton;

    public static int adViewContainer = R.id.adViewContainer;

    public static int ai_hint_icon = R.id.ai_hint_icon;

    public static int ai_hint_text = R.id.ai_hint_text;

    public static int aiPhotoBannerContainer = R.id.aiPhotoBannerContainer;

    /**
     * These five album fields map onto R.id names of another form: albumArrow to
     * img_album_selection_arrow, albumButton to ll_album_name, albumContainer to ll_album_layout,
     * albumName to txt_album_name and albumRecycler to rv_album. To find the XML for one of them,
     * search for the right-hand name.
     */
    public static int albumArrow = R.id.img_album_selection_arrow;

    public static int albumButton = R.id.ll_album_name;

    public static int albumContainer = R.id.ll_album_layout;

    public static int albumName = R.id.txt_album_name;

    public static int albumRecycler = R.id.rv_album;

    public static int allRV = R.id.allRV;

    public static int app_bar = R.id.app_bar;

    public static int app_title = R.id.app_title;

    public static int appbar = R.id.appbar;

    public static int apply_button = R.id.apply_button;

    public static int applywp = R.id.applywp;

    /**
     * This field reads R.id.SeekbarLayout, and audio_name_text below reads R.id.Filename. R.id
     * names are Java identifiers and are case-sensitive, so the capitals must match the layout
     * exactly. audioNameText further down is a separate id from audio_name_text.
     */
    public static int audio_info_layout = R.id.SeekbarLayout;

    public static int audio_name_text = R.id.Filename;

    public static int audioButton = R.id.audioButton;

    public static int audioNameText = R.id.audioNameText;

    public static int audioPlayIcon = R.id.audioPlayIcon;

    public static int audioRow = R.id.audioRow;

    public static int audioSection = R.id.audioSection;

    public static int back_button = R.id.back_button;

    public static int backButton = R.id.backButton;

    public static int background = R.id.background;

    public static int backgroundLayout = R.id.backgroundLayout;

    public static int badge_icon = R.id.badge_icon;

    public static int badge_image = R.id.badge_image;

    public static int banner_container = R.id.banner_container;

    public static int banner_frame = R.id.banner_frame;

    public static int bannerAdContainer = R.id.bannerAdContainer;

    public static int bannerAdLayout = R.id.bannerAdLayout;

    public static int bannerBadge = R.id.bannerBadge;

    public static int bannerCard = R.id.bannerCard;

    public static int bannerClose = R.id.bannerClose;

    public static int bannerContainer = R.id.bannerContainer;

    public static int bannerContent = R.id.bannerContent;

    public static int bannerIcon = R.id.bannerIcon;

    public static int bannerImage = R.id.bannerImage;

    public static int bannerRoot = R.id.bannerRoot;

    public static int bannerShimmer = R.id.bannerShimmer;

    public static int bannerSubtitle = R.id.bannerSubtitle;

    public static int bannerTitle = R.id.bannerTitle;

    public static int benefit_icon = R.id.benefit_icon;

    public static int benefit_list = R.id.benefit_list;

    public static int benefit_text = R.id.benefit_text;

    public static int blurBackground = R.id.blurBackground;

    public static int bottomBar = R.id.bottomBar;

    public static int bottomFrame = R.id.bottomFrame;

    public static int bottomImage = R.id.bottomImage;

    public static int bottomLayout = R.id.bottomLayout;

    public static int bottomLeftBottomLayout = R.id.bottomLeftBottomLayout;

    public static int bottomLeftLayout = R.id.bottomLeftLayout;

    public static int brand_text = R.id.brand_text;

    public static int bt_back_both = R.id.bt_back_both;

    public static int btn_input_cancel = R.id.btn_input_cancel;

    public static int btn_input_done = R.id.btn_input_done;

    public static int btn_save = R.id.btn_save;

    public static int btn_use_now = R.id.btn_use_now;

    public static int btnAudio = R.id.btnAudio;

    public static int btnContinue = R.id.btnContinue;

    public static int btnCrop = R.id.btnCrop;

    public static int btnCutter = R.id.btnCutter;

    public static int btnDeleteEvent = R.id.btnDeleteEvent;

    /**
     * Copies R.id.btnEdit. editButton in the named block reads R.id.btn_edit, a different name, so
     * the two edit fields hold different numbers and may refer to different views.
     */
    public static int btnEdit = R.id.btnEdit;

    public static int btnFavorite = R.id.btnFavorite;

    public static int btnGif = R.id.btnGif;

    public static int btnMp3 = R.id.btnMp3;

    public static int btnMute = R.id.btnMute;

    public static int btnRecreate = R.id.btnRecreate;

    /**
     * This field and shareButton further down both read R.id.btn_share, so they always start with
     * the same value. A chain of if tests on a view id matches whichever of the two is tested
     * first. common_share, commonShare and shareFab are separate ids.
     */
    public static int btnShare = R.id.btn_share;

    public static int btnShareCommandIntent = R.id.btnShareCommandIntent;

    public static int btnShareFacebook = R.id.btnShareFacebook;

    public static int btnShareInstagram = R.id.btnShareInstagram;

    public static int btnShareSnapshot = R.id.btnShareSnapshot;

    public static int btnShareWhatsApp = R.id.btnShareWhatsApp;

    public static int btnToggle = R.id.btnToggle;

    public static int btnWallpaper = R.id.btnWallpaper;

    public static int button_layout = R.id.button_layout;

    public static int buttonCancel = R.id.buttonCancel;

    public static int buttonOk = R.id.buttonOk;

    public static int cacheSizeText = R.id.cacheSizeText;

    public static int calendar_day_cell_mark = R.id.calendar_day_cell_mark;

    public static int calendar_day_cell_today = R.id.calendar_day_cell_today;

    public static int calendar_day_cell_value = R.id.calendar_day_cell_value;

    public static int calendar_day_label = R.id.calendar_day_label;

    public static int calendar_month_weeks = R.id.calendar_month_weeks;

    public static int cancel_button = R.id.cancel_button;

    public static int cancel_spinner_dialog = R.id.cancel_spinner_dialog;

    public static int caption_text = R.id.caption_text;

    public static int card_purchase = R.id.card_purchase;

    public static int card_view = R.id.card_view;

    public static int category_bar = R.id.category_bar;

    public static int category_pager = R.id.category_pager;

    public static int category_tabs = R.id.category_tabs;

    public static int charCountText = R.id.charCountText;

    public static int checkmark = R.id.checkmark;

    /**
     * This field sits among the c names although it is named zoom_out_layout, and it reads
     * R.id.llZoomOut. zoom_in_layout, rotate_layout and flip_layout are placed out of alphabetical
     * order in the same way, so search by name rather than by position.
     */
    public static int zoom_out_layout = R.id.llZoomOut;

    /**
     * Reads R.id.img_empty_selected_imgs rather than a same-named id. closeButton and close_button
     * just below are separate ids.
     */
    public static int clearButton = R.id.img_empty_selected_imgs;

    public static int clearCacheLayout = R.id.clearCacheLayout;

    public static int close_button = R.id.close_button;

    public static int closeButton = R.id.closeButton;

    public static int common_share = R.id.common_share;

    public static int commonShare = R.id.commonShare;

    public static int compareShareButton = R.id.compareShareButton;

    public static int confirmButton = R.id.confirmButton;

    public static int contactLayout = R.id.contactLayout;

    public static int contactTitleText = R.id.contactTitleText;

    public static int container = R.id.container;

    /**
     * Reads R.id.ll_photo, so container_layout and container hold different values even though the
     * names look related. content_container and content_layout are further separate ids.
     */
    public static int container_layout = R.id.ll_photo;

    public static int content_container = R.id.content_container;

    public static int content_layout = R.id.content_layout;

    public static int contentFrame = R.id.contentFrame;

    public static int contentLayout = R.id.contentLayout;

    public static int continue_button = R.id.continue_button;

    public static int continueButton = R.id.continueButton;

    public static int controlsLayout = R.id.controlsLayout;

    /**
     * Reads R.id.txt_total_count. It is separate from image_count_text, music_count_text and
     * video_count_text, so each count text has its own field.
     */
    public static int countText = R.id.txt_total_count;

    public static int create_button = R.id.create_button;

    public static int createSameButton = R.id.createSameButton;

    public static int createSameOverlay = R.id.createSameOverlay;

    public static int createVideoButton = R.id.createVideoButton;

    public static int credits_text = R.id.credits_text;

    /**
     * cropAutoButton reads R.id.rel_Button_Auto and cropManualButton reads R.id.rel_Button_Manual.
     * The mixed case in those R.id names has to match the layout exactly, because R.id names are
     * case-sensitive.
     */
    public static int cropAutoButton = R.id.rel_Button_Auto;

    public static int cropManualButton = R.id.rel_Button_Manual;

    public static int cutterButton = R.id.cutterButton;

    public static int darkModeLayout = R.id.darkModeLayout;

    public static int darkModeSwitch = R.id.darkModeSwitch;

    public static int date_icon = R.id.date_icon;

    public static int date_text = R.id.date_text;

    public static int date_time_container = R.id.date_time_container;

    public static int date_time_text = R.id.date_time_text;

    public static int dateIcon = R.id.dateIcon;

    public static int dateSection = R.id.dateSection;

    public static int dateText = R.id.dateText;

    public static int deleteButton = R.id.deleteButton;

    public static int deleteLabel = R.id.deleteLabel;

    public static int descriptionText = R.id.descriptionText;

    public static int detail_text = R.id.detail_text;

    public static int details_layout = R.id.details_layout;

    public static int dialog_ad_container = R.id.dialog_ad_container;

    public static int dialog_close = R.id.dialog_close;

    public static int dialog_message = R.id.dialog_message;

    public static int dialog_title = R.id.dialog_title;

    public static int dialogAction = R.id.dialogAction;

    /**
     * dialogCancel reads R.id.txt_button_negative and dialogExit further down reads
     * R.id.txt_button_positive, so the positive button of that layout is the one reached as
     * dialogExit. The other negative and positive dialog fields read their own ids.
     */
    public static int dialogCancel = R.id.txt_button_negative;

    public static int dialogClose = R.id.dialogClose;

    public static int dialogExit = R.id.txt_button_positive;

    public static int dialogIcon = R.id.dialogIcon;

    public static int dialogImage = R.id.dialogImage;

    public static int dialogMessage = R.id.dialogMessage;

    public static int dialogNegative = R.id.dialogNegative;

    public static int dialogNegativeBtn = R.id.dialogNegativeBtn;

    public static int dialogNegativeButton = R.id.dialogNegativeButton;

    public static int dialogPositive = R.id.dialogPositive;

    public static int dialogPositiveBtn = R.id.dialogPositiveBtn;

    public static int dialogPositiveButton = R.id.dialogPositiveButton;

    public static int dialogRoot = R.id.dialogRoot;

    public static int dialogTitle = R.id.dialogTitle;

    public static int discardButton = R.id.discardButton;

    public static int discount_text = R.id.discount_text;

    /**
     * Reads R.id.txt_selected_items_okay. next_button reads R.id.btn_done, so doneButton and
     * next_button hold different values despite the similar names.
     */
    public static int doneButton = R.id.txt_selected_items_okay;

    public static int download_progress = R.id.download_progress;

    public static int downloadIcon = R.id.downloadIcon;

    public static int downloadsEmptyLayout = R.id.downloadsEmptyLayout;

    public static int downloadsProgressBar = R.id.downloadsProgressBar;

    public static int downloadsRecyclerView = R.id.downloadsRecyclerView;

    public static int downloadsSwipeRefresh = R.id.downloadsSwipeRefresh;

    /**
     * Reads R.id.dur. durationText just below reads R.id.durationText, a separate id, so updating
     * one does not change the view behind the other.
     */
    public static int duration_text = R.id.dur;

    public static int durationText = R.id.durationText;

    public static int edit_comment = R.id.edit_comment;

    /**
     * Reads R.id.btn_edit, not R.id.btnEdit, which btnEdit reads. editIcon and editLayout are
     * further separate ids.
     */
    public static int editButton = R.id.btn_edit;

    public static int editIcon = R.id.editIcon;

    public static int editLayout = R.id.editLayout;

    public static int edt_input_data = R.id.edt_input_data;

    public static int empty_view = R.id.empty_view;

    public static int englishNameText = R.id.englishNameText;

    public static int enhanceButton = R.id.enhanceButton;

    public static int eventTime = R.id.eventTime;

    public static int eventView = R.id.eventView;

    public static int exitDialogIcon = R.id.exitDialogIcon;

    public static int exitDialogMessage = R.id.exitDialogMessage;

    public static int exitDialogTitle = R.id.exitDialogTitle;

    public static int expiry_label = R.id.expiry_label;

    public static int exportButton = R.id.exportButton;

    public static int extra_container = R.id.extra_container;

    public static int extraDataRecycler = R.id.extraDataRecycler;

    public static int extraFieldsList = R.id.extraFieldsList;

    public static int fab = R.id.fab;

    public static int fab_scroll_top = R.id.fab_scroll_top;

    public static int fabPlay = R.id.fabPlay;

    public static int fabThumbnail = R.id.fabThumbnail;

    /**
     * Six Facebook-related fields hold six different ids: facebook, facebookButton, facebookCard,
     * facebookShare, shareFacebook and btnShareFacebook. The Instagram, Snapchat and WhatsApp
     * fields follow the same pattern, so a share handler needs the field that matches the layout
     * in use.
     */
    public static int facebook = R.id.facebook;

    public static int facebookButton = R.id.facebookButton;

    public static int facebookCard = R.id.facebookCard;

    public static int facebookShare = R.id.facebookShare;

    public static int fade_image = R.id.fade_image;

    public static int faqRoot = R.id.faqRoot;

    public static int favoriteButton = R.id.favoriteButton;

    public static int favoriteLayout = R.id.favoriteLayout;

    /**
     * The six boxes, six buttons and six checks below are separate fields, not an array. A loop
     * over them needs its own array built from these names, keeping the same 1 to 6 order in all
     * three groups so that index i means the same feature in each.
     */
    public static int featureBox1 = R.id.featureBox1;

    public static int featureBox2 = R.id.featureBox2;

    public static int featureBox3 = R.id.featureBox3;

    public static int featureBox4 = R.id.featureBox4;

    public static int featureBox5 = R.id.featureBox5;

    public static int featureBox6 = R.id.featureBox6;

    public static int featureButton1 = R.id.featureButton1;

    public static int featureButton2 = R.id.featureButton2;

    public static int featureButton3 = R.id.featureButton3;

    public static int featureButton4 = R.id.featureButton4;

    public static int featureButton5 = R.id.featureButton5;

    public static int featureButton6 = R.id.featureButton6;

    public static int featureCheck1 = R.id.featureCheck1;

    public static int featureCheck2 = R.id.featureCheck2;

    public static int featureCheck3 = R.id.featureCheck3;

    public static int featureCheck4 = R.id.featureCheck4;

    public static int featureCheck5 = R.id.featureCheck5;

    public static int featureCheck6 = R.id.featureCheck6;

    public static int feed_pager = R.id.feed_pager;

    public static int feed_tabs = R.id.feed_tabs;

    public static int feedbackContent = R.id.feedbackContent;

    public static int feedbackFooter = R.id.feedbackFooter;

    public static int feedbackSubtitle = R.id.feedbackSubtitle;

    public static int feedbackTitle = R.id.feedbackTitle;

    public static int first_card = R.id.first_card;

    public static int first_date = R.id.first_date;

    public static int first_icon = R.id.first_icon;

    public static int first_label = R.id.first_label;

    public static int first_option_button = R.id.first_option_button;

    public static int first_preview = R.id.first_preview;

    public static int first_slot_layout = R.id.first_slot_layout;

    public static int first_title = R.id.first_title;

    public static int firstDivider = R.id.firstDivider;

    public static int firstPersonLabel = R.id.firstPersonLabel;

    public static int firstPhotoCard = R.id.firstPhotoCard;

    public static int firstPhotoImage = R.id.firstPhotoImage;

    public static int firstPickButton = R.id.firstPickButton;

    public static int firstTool = R.id.firstTool;

    public static int firstToolButton = R.id.firstToolButton;

    public static int flagImage = R.id.flagImage;

    public static int flip_button = R.id.flip_button;

    public static int flipButton = R.id.flipButton;

    public static int footer_layout = R.id.footer_layout;

    public static int footer_text = R.id.footer_text;

    public static int fourthTool = R.id.fourthTool;

    /**
     * Reads R.id.img_input_hint_frame, so the field name does not appear in any layout XML.
     */
    public static int frame_preview = R.id.img_input_hint_frame;

    public static int fullScreenImage = R.id.fullScreenImage;

    public static int gifButton = R.id.gifButton;

    public static int goPremiumOption = R.id.goPremiumOption;

    public static int goPremiumText = R.id.goPremiumText;

    public static int grid_view = R.id.grid_view;

    public static int gridThumbnail = R.id.gridThumbnail;

    public static int header_text = R.id.header_text;

    public static int headerText = R.id.headerText;

    public static int highlight_icon = R.id.highlight_icon;

    public static int highlight_list = R.id.highlight_list;

    public static int highlight_text = R.id.highlight_text;

    public static int hint_text = R.id.hint_text;

    /**
     * These hint fields map onto short XML names: hintCard to card_hint, hintClose to
     * img_hint_close, hintIconFirst to hintIconThird to img_hint_1 to img_hint_3, and
     * hintTitleFirst to hintTitleThird to txt_hint_1 to txt_hint_3. hintLabel and hintText read
     * ids of the same name.
     */
    public static int hintCard = R.id.card_hint;

    public static int hintClose = R.id.img_hint_close;

    public static int hintIconFirst = R.id.img_hint_1;

    public static int hintIconSecond = R.id.img_hint_2;

    public static int hintIconThird = R.id.img_hint_3;

    public static int hintLabel = R.id.hintLabel;

    public static int hintText = R.id.hintText;

    public static int hintTitleFirst = R.id.txt_hint_1;

    public static int hintTitleSecond = R.id.txt_hint_2;

    public static int hintTitleThird = R.id.txt_hint_3;

    public static int historyDelete = R.id.historyDelete;

    public static int historyLabel = R.id.historyLabel;

    public static int holder = R.id.holder;

    public static int home_btn = R.id.home_btn;

    public static int home_screen = R.id.home_screen;

    public static int homeButton = R.id.homeButton;

    public static int image_close = R.id.image_close;

    public static int image_count_text = R.id.image_count_text;

    /**
     * Five face image ids, numbered 1 to 5 and read one by one from R.id. Code that indexes them
     * needs its own array in this order.
     */
    public static int image_face_1 = R.id.image_face_1;

    public static int image_face_2 = R.id.image_face_2;

    public static int image_face_3 = R.id.image_face_3;

    public static int image_face_4 = R.id.image_face_4;

    public static int image_face_5 = R.id.image_face_5;

    public static int image_finish_view = R.id.image_finish_view;

    /**
     * The name is snake_case but the value comes from R.id.imageSlider. sliderView and sliderCard
     * are separate ids.
     */
    public static int image_slider = R.id.imageSlider;

    public static int imageFrame = R.id.imageFrame;

    public static int imageHome = R.id.imageHome;

    public static int imagePreview = R.id.imagePreview;

    public static int img_cat_background_both = R.id.img_cat_background_both;

    public static int img_cat_both = R.id.img_cat_both;

    public static int img_intro = R.id.img_intro;

    public static int imgClose = R.id.imgClose;

    public static int imgGift = R.id.imgGift;

    public static int inapp_banner = R.id.inapp_banner;

    public static int infoLayout = R.id.infoLayout;

    public static int input_container = R.id.input_container;

    public static int inputField = R.id.inputField;

    public static int inputPreview = R.id.inputPreview;

    public static int instagram = R.id.instagram;

    public static int instagramButton = R.id.instagramButton;

    public static int instagramCard = R.id.instagramCard;

    public static int instagramShare = R.id.instagramShare;

    /**
     * Placed among the i names, although it is named zoom_in_layout. It reads R.id.llZoomIn, the
     * counterpart of zoom_out_layout's R.id.llZoomOut.
     */
    public static int zoom_in_layout = R.id.llZoomIn;

    public static int itemList = R.id.itemList;

    public static int items_recycler = R.id.items_recycler;

    public static int iv_audio = R.id.iv_audio;

    public static int iv_date = R.id.iv_date;

    public static int iv_play = R.id.iv_play;

    public static int iv_spinner = R.id.iv_spinner;

    public static int iv_text_field = R.id.iv_text_field;

    public static int iv_warning = R.id.iv_warning;

    public static int label_text = R.id.label_text;

    public static int labelLayout = R.id.labelLayout;

    public static int languageContainer = R.id.languageContainer;

    public static int languageDialogLayout = R.id.languageDialogLayout;

    public static int languageRoot = R.id.languageRoot;

    public static int languageSelectionLayout = R.id.languageSelectionLayout;

    /**
     * Three sets of five rating ids exist: layout_terrible to layout_excellent, text_terrible to
     * text_excellent, and rateTerrible to rateExcellent. All fifteen are different R.id names with
     * different values, so matching a rating needs the set used by the layout in question.
     */
    public static int layout_bad = R.id.layout_bad;

    public static int layout_excellent = R.id.layout_excellent;

    public static int layout_good = R.id.layout_good;

    public static int layout_okay = R.id.layout_okay;

    public static int layout_rating = R.id.layout_rating;

    public static int layout_terrible = R.id.layout_terrible;

    public static int length_text = R.id.length_text;

    public static int linearDetails = R.id.linearDetails;

    public static int linearEvent = R.id.linearEvent;

    public static int ll_audio_pick = R.id.ll_audio_pick;

    public static int ll_audio_section = R.id.ll_audio_section;

    public static int ll_date_field = R.id.ll_date_field;

    public static int ll_photo_pick = R.id.ll_photo_pick;

    public static int ll_photo_prompt = R.id.ll_photo_prompt;

    public static int ll_photo_section = R.id.ll_photo_section;

    public static int ll_spinner_dialog = R.id.ll_spinner_dialog;

    public static int ll_spinner_field = R.id.ll_spinner_field;

    public static int ll_text_field = R.id.ll_text_field;

    public static int loading_animation = R.id.loading_animation;

    public static int loading_bar = R.id.loading_bar;

    public static int loadingAnimation = R.id.loadingAnimation;

    public static int loadingBar = R.id.loadingBar;

    public static int loadingHintText = R.id.loadingHintText;

    public static int loadingIndicator = R.id.loadingIndicator;

    public static int loadingLayout = R.id.loadingLayout;

    public static int loadingProgress = R.id.loadingProgress;

    public static int loadingShimmer = R.id.loadingShimmer;

    public static int logoImage = R.id.logoImage;

    public static int lottie_animation = R.id.lottie_animation;

    public static int lottie_loading_view = R.id.lottie_loading_view;

    public static int lottieAnimation = R.id.lottieAnimation;

    public static int main = R.id.main;

    public static int mainLayout = R.id.mainLayout;

    public static int mask_image_view = R.id.mask_image_view;

    /**
     * Reads R.id.miv_input_shape. mask_image_view, maskImage, maskDrawingView and photoMask are
     * each separate ids.
     */
    public static int mask_view = R.id.miv_input_shape;

    public static int maskDrawingView = R.id.maskDrawingView;

    public static int maskImage = R.id.maskImage;

    /**
     * Reads R.id.rv_images, distinct from recycler_view, recyclerView and the other list ids in
     * this class.
     */
    public static int mediaRecycler = R.id.rv_images;

    public static int mediaView = R.id.mediaView;

    public static int message_icon = R.id.message_icon;

    public static int message_text = R.id.message_text;

    public static int mirror_button = R.id.mirror_button;

    public static int monthly_card = R.id.monthly_card;

    public static int monthly_price = R.id.monthly_price;

    public static int monthly_title = R.id.monthly_title;

    public static int motion_layout_both = R.id.motion_layout_both;

    public static int music_count_text = R.id.music_count_text;

    public static int myCreationsLayout = R.id.myCreationsLayout;

    public static int nameText = R.id.nameText;

    public static int native_ad_container = R.id.native_ad_container;

    public static int native_ad_view = R.id.native_ad_view;

    public static int nativeAdContainer = R.id.nativeAdContainer;

    public static int nativeAdFrame = R.id.nativeAdFrame;

    public static int nativeNameText = R.id.nativeNameText;

    public static int nativeShimmerFour = R.id.nativeShimmerFour;

    public static int nativeShimmerOne = R.id.nativeShimmerOne;

    public static int nativeShimmerThree = R.id.nativeShimmerThree;

    public static int nativeShimmerTwo = R.id.nativeShimmerTwo;

    /**
     * Reads R.id.btn_done, while nextButton just below reads R.id.nextButton. The two fields hold
     * different numbers.
     */
    public static int next_button = R.id.btn_done;

    public static int nextButton = R.id.nextButton;

    public static int note_text = R.id.note_text;

    public static int notificationSwitch = R.id.notificationSwitch;

    public static int offline_view = R.id.offline_view;

    public static int openLayout = R.id.openLayout;

    public static int optionList = R.id.optionList;

    public static int orderButton = R.id.orderButton;

    public static int orderLabel = R.id.orderLabel;

    public static int originalCountdownText = R.id.originalCountdownText;

    public static int overlay_layout = R.id.overlay_layout;

    public static int overlayImage = R.id.overlayImage;

    public static int overlayPreview = R.id.overlayPreview;

    public static int paywall_button = R.id.paywall_button;

    public static int pb_photos = R.id.pb_photos;

    public static int percent_text = R.id.percent_text;

    public static int percentText = R.id.percentText;

    public static int photo_list_layout = R.id.photo_list_layout;

    public static int photo_recycler_view = R.id.photo_recycler_view;

    public static int photo_share_layout = R.id.photo_share_layout;

    public static int photoImage = R.id.photoImage;

    public static int photoMask = R.id.photoMask;

    public static int photoPreview = R.id.photoPreview;

    public static int photoSection = R.id.photoSection;

    public static int photoView = R.id.photoView;

    public static int pick_photo_button = R.id.pick_photo_button;

    public static int pictures_count = R.id.pictures_count;

    public static int pictures_layout = R.id.pictures_layout;

    public static int play_button = R.id.play_button;

    public static int playButton = R.id.playButton;

    public static int playerContainer = R.id.playerContainer;

    public static int playerLayout = R.id.playerLayout;

    /**
     * Reads R.id.player_view, so the camelCase field maps onto a snake_case R.id name.
     * playerContainer and playerLayout are separate ids.
     */
    public static int playerView = R.id.player_view;

    public static int playIcon = R.id.playIcon;

    public static int playPause = R.id.playPause;

    public static int playPauseArea = R.id.playPauseArea;

    public static int premium_card = R.id.premium_card;

    public static int premium_image = R.id.premium_image;

    public static int premium_negative = R.id.premium_negative;

    public static int premium_positive = R.id.premium_positive;

    public static int premium_subtitle = R.id.premium_subtitle;

    public static int premium_title = R.id.premium_title;

    public static int prevButton = R.id.prevButton;

    public static int preview = R.id.preview;

    public static int preview_container = R.id.preview_container;

    public static int preview_image = R.id.preview_image;

    public static int preview_progress = R.id.preview_progress;

    public static int previewContainer = R.id.previewContainer;

    public static int previewImage = R.id.previewImage;

    public static int previewPager = R.id.previewPager;

    public static int previewPlayIcon = R.id.previewPlayIcon;

    public static int previewTabs = R.id.previewTabs;

    public static int previewVideo = R.id.previewVideo;

    public static int primaryIcon = R.id.primaryIcon;

    public static int primaryText = R.id.primaryText;

    public static int privacy_policy = R.id.privacy_policy;

    public static int privacyLayout = R.id.privacyLayout;

    public static int pro_button = R.id.pro_button;

    public static int progress_bar = R.id.progress_bar;

    public static int progress_percent = R.id.progress_percent;

    public static int progress_value = R.id.progress_value;

    public static int progressAnimation = R.id.progressAnimation;

    public static int progressBar = R.id.progressBar;

    public static int progressContainer = R.id.progressContainer;

    public static int progressFrame = R.id.progressFrame;

    public static int progressImage = R.id.progressImage;

    public static int progressPercentText = R.id.progressPercentText;

    public static int progressText = R.id.progressText;

    public static int proLayout = R.id.proLayout;

    public static int proLogo = R.id.proLogo;

    public static int proStatusText = R.id.proStatusText;

    public static int proxy_button = R.id.proxy_button;

    public static int purchaseButton = R.id.purchaseButton;

    public static int quotes_layout = R.id.quotes_layout;

    public static int radioGroup = R.id.radioGroup;

    /**
     * Reads R.id.img_random_selection. It is the only random field, so lookups of that view go
     * through this name.
     */
    public static int randomButton = R.id.img_random_selection;

    public static int rateBad = R.id.rateBad;

    public static int rateExcellent = R.id.rateExcellent;

    public static int rateGood = R.id.rateGood;

    public static int rateOkay = R.id.rateOkay;

    public static int rateTerrible = R.id.rateTerrible;

    public static int rateUsLayout = R.id.rateUsLayout;

    public static int recentList = R.id.recentList;

    public static int recommendationsContainer = R.id.recommendationsContainer;

    public static int recommendLayout = R.id.recommendLayout;

    public static int recycler_view = R.id.recycler_view;

    public static int recyclerView = R.id.recyclerView;

    public static int recyclerViewYouMayAlsoLike = R.id.recyclerViewYouMayAlsoLike;

    /**
     * Placed among the re names, although it is named rotate_layout. It reads R.id.llRotate;
     * rotate_button and rotateButton are two further distinct ids.
     */
    public static int rotate_layout = R.id.llRotate;

    public static int refreshLayout = R.id.refreshLayout;

    public static int relativeView1 = R.id.relativeView1;

    public static int removeAdsLayout = R.id.removeAdsLayout;

    public static int removeWatermarkButton = R.id.removeWatermarkButton;

    public static int reportButton = R.id.reportButton;

    public static int reportMessageInput = R.id.reportMessageInput;

    public static int reportSendButton = R.id.reportSendButton;

    public static int reportTitleInput = R.id.reportTitleInput;

    public static int reportTypeSpinner = R.id.reportTypeSpinner;

    public static int reset_button = R.id.reset_button;

    public static int restore_button = R.id.restore_button;

    public static int resultCard = R.id.resultCard;

    public static int resultImage = R.id.resultImage;

    public static int resultLayout = R.id.resultLayout;

    public static int retry_button = R.id.retry_button;

    public static int rewardOverlayContainer = R.id.rewardOverlayContainer;

    public static int ring_progress = R.id.ring_progress;

    public static int ringtoneButton = R.id.ringtoneButton;

    public static int rlUnlock = R.id.rlUnlock;

    public static int root_layout = R.id.root_layout;

    public static int rootCoordinator = R.id.rootCoordinator;

    public static int rootFrame = R.id.rootFrame;

    public static int rootLayout = R.id.rootLayout;

    public static int rotate_button = R.id.rotate_button;

    public static int rotateButton = R.id.rotateButton;

    public static int rv_page = R.id.rv_page;

    public static int rv_photo_list = R.id.rv_photo_list;

    public static int rv_spinner_items = R.id.rv_spinner_items;

    public static int save_button = R.id.save_button;

    public static int saveButton = R.id.saveButton;

    public static int saved_list = R.id.saved_list;

    public static int saved_switch = R.id.saved_switch;

    public static int savedCloseButton = R.id.savedCloseButton;

    public static int savedCreationsLayout = R.id.savedCreationsLayout;

    public static int savedMessageText = R.id.savedMessageText;

    public static int savedShareButton = R.id.savedShareButton;

    public static int saveLayout = R.id.saveLayout;

    public static int saveProgressBar = R.id.saveProgressBar;

    public static int saveText = R.id.saveText;

    public static int scrollTopButton = R.id.scrollTopButton;

    public static int search_bar = R.id.search_bar;

    public static int search_button = R.id.search_button;

    public static int searchButton = R.id.searchButton;

    public static int searchContainer = R.id.searchContainer;

    public static int searchView = R.id.searchView;

    public static int searchWidget = R.id.searchWidget;

    public static int second_card = R.id.second_card;

    public static int second_date = R.id.second_date;

    public static int second_icon = R.id.second_icon;

    public static int second_label = R.id.second_label;

    public static int second_option_button = R.id.second_option_button;

    public static int second_overlay_image = R.id.second_overlay_image;

    public static int second_preview = R.id.second_preview;

    public static int second_slot_layout = R.id.second_slot_layout;

    public static int second_title = R.id.second_title;

    public static int secondaryIcon = R.id.secondaryIcon;

    public static int secondDivider = R.id.secondDivider;

    public static int secondPersonLabel = R.id.secondPersonLabel;

    public static int secondPhotoCard = R.id.secondPhotoCard;

    public static int secondPhotoImage = R.id.secondPhotoImage;

    public static int secondPickButton = R.id.secondPickButton;

    public static int secondTool = R.id.secondTool;

    public static int secondToolButton = R.id.secondToolButton;

    public static int sectionContent = R.id.sectionContent;

    public static int sectionCover = R.id.sectionCover;

    public static int sectionFooter = R.id.sectionFooter;

    public static int sectionHeader = R.id.sectionHeader;

    public static int sectionMore = R.id.sectionMore;

    public static int sectionRecyclerView = R.id.sectionRecyclerView;

    public static int sectionSubtitle = R.id.sectionSubtitle;

    public static int sectionTitle = R.id.sectionTitle;

    /**
     * Reads R.id.sbVideo. seekBar just below reads R.id.seekBar, so the two seek bar fields are
     * not interchangeable.
     */
    public static int seek_bar = R.id.sbVideo;

    public static int seekBar = R.id.seekBar;

    public static int segmentationRoot = R.id.segmentationRoot;

    /**
     * Reads R.id.ll_bottom_bar, which is a separate id from bottomBar, bottomLayout and
     * bottomFrame.
     */
    public static int selectionLayout = R.id.ll_bottom_bar;

    /**
     * Holds the same R.id.btn_share value as btnShare. Writing to one of the two fields at run
     * time does not change the other, so the pair can drift apart after such a write.
     */
    public static int shareButton = R.id.btn_share;

    public static int shareContainer = R.id.shareContainer;

    public static int shareFab = R.id.shareFab;

    public static int shareFacebook = R.id.shareFacebook;

    public static int shareInstagram = R.id.shareInstagram;

    public static int shareIntentButton = R.id.shareIntentButton;

    public static int shareLayout = R.id.shareLayout;

    public static int shareMore = R.id.shareMore;

    public static int shareRow = R.id.shareRow;

    public static int shareSnapchat = R.id.shareSnapchat;

    public static int shareWhatsapp = R.id.shareWhatsapp;

    /**
     * The shimmer fields come in several sets: shimmer_first to shimmer_fifth, shimmer_native_1 to
     * shimmer_native_5, and two style sets. Every field reads its own R.id name, so no two of them
     * share a value.
     */
    public static int shimmer_fifth = R.id.shimmer_fifth;

    public static int shimmer_first = R.id.shimmer_first;

    public static int shimmer_fourth = R.id.shimmer_fourth;

    public static int shimmer_native_1 = R.id.shimmer_native_1;

    public static int shimmer_native_2 = R.id.shimmer_native_2;

    public static int shimmer_native_3 = R.id.shimmer_native_3;

    public static int shimmer_native_4 = R.id.shimmer_native_4;

    public static int shimmer_native_5 = R.id.shimmer_native_5;

    public static int shimmer_second = R.id.shimmer_second;

    /**
     * The snake_case style set declares styles 0, 1, 3, 4 and 5, and the camelCase set below
     * declares 0, 1, 2, 4 and 5. The two sets therefore cannot be indexed by the same numbers.
     */
    public static int shimmer_style0 = R.id.shimmer_style0;

    public static int shimmer_style1 = R.id.shimmer_style1;

    public static int shimmer_style3 = R.id.shimmer_style3;

    public static int shimmer_style4 = R.id.shimmer_style4;

    public static int shimmer_style5 = R.id.shimmer_style5;

    public static int shimmer_third = R.id.shimmer_third;

    public static int shimmerStyle0 = R.id.shimmerStyle0;

    public static int shimmerStyle1 = R.id.shimmerStyle1;

    public static int shimmerStyle2 = R.id.shimmerStyle2;

    public static int shimmerStyle4 = R.id.shimmerStyle4;

    public static int shimmerStyle5 = R.id.shimmerStyle5;

    public static int skipButton = R.id.skipButton;

    public static int skipCountdownButton = R.id.skipCountdownButton;

    public static int sliderCard = R.id.sliderCard;

    public static int sliderView = R.id.sliderView;

    /**
     * Reads R.id.rv_selected_pics. It is distinct from rv_page, rv_photo_list and
     * rv_spinner_items, whose field names match their R.id names.
     */
    public static int slotRecycler = R.id.rv_selected_pics;

    public static int snapchat = R.id.snapchat;

    public static int snapchatButton = R.id.snapchatButton;

    public static int snapchatShare = R.id.snapchatShare;

    public static int sound_toggle = R.id.sound_toggle;

    public static int spinner_container = R.id.spinner_container;

    public static int spinner_icon = R.id.spinner_icon;

    public static int spinner_recycler_view = R.id.spinner_recycler_view;

    public static int spinner_text = R.id.spinner_text;

    public static int spinnerIcon = R.id.spinnerIcon;

    public static int spinnerSection = R.id.spinnerSection;

    public static int spinnerText = R.id.spinnerText;

    public static int splashLogo = R.id.splashLogo;

    public static int splashProgress = R.id.splashProgress;

    public static int sponsor_container = R.id.sponsor_container;

    public static int sponsor_image = R.id.sponsor_image;

    public static int sponsor_subtitle = R.id.sponsor_subtitle;

    public static int sponsor_title = R.id.sponsor_title;

    public static int status_icon = R.id.status_icon;

    public static int status_text = R.id.status_text;

    public static int statusContainer = R.id.statusContainer;

    public static int statusEmptyLayout = R.id.statusEmptyLayout;

    public static int statusEmptyText = R.id.statusEmptyText;

    public static int statusProgressBar = R.id.statusProgressBar;

    public static int statusRecyclerView = R.id.statusRecyclerView;

    public static int statusSwipeRefresh = R.id.statusSwipeRefresh;

    public static int stepsLabel = R.id.stepsLabel;

    public static int storageLayout = R.id.storageLayout;

    public static int strike_text = R.id.strike_text;

    public static int styleButtonsLayout = R.id.styleButtonsLayout;

    public static int styleFiveButton = R.id.styleFiveButton;

    public static int styleFourButton = R.id.styleFourButton;

    public static int styleOneButton = R.id.styleOneButton;

    public static int styleThreeButton = R.id.styleThreeButton;

    public static int styleTwoButton = R.id.styleTwoButton;

    public static int sub_category_list = R.id.sub_category_list;

    public static int sub_header_text = R.id.sub_header_text;

    public static int subscribe_button = R.id.subscribe_button;

    public static int subscription_layout = R.id.subscription_layout;

    public static int subtitle_text = R.id.subtitle_text;

    public static int suggestionList = R.id.suggestionList;

    public static int swipe_refresh = R.id.swipe_refresh;

    public static int tab_container = R.id.tab_container;

    public static int tab_icon = R.id.tab_icon;

    public static int tab_layout = R.id.tab_layout;

    public static int tab_title = R.id.tab_title;

    public static int tabIcon = R.id.tabIcon;

    public static int tabLayout = R.id.tabLayout;

    public static int template_image = R.id.template_image;

    public static int templateDelete = R.id.templateDelete;

    public static int templateList = R.id.templateList;

    public static int templateOverlay = R.id.templateOverlay;

    public static int templatePremiumBadge = R.id.templatePremiumBadge;

    public static int templateThumbnail = R.id.templateThumbnail;

    public static int templateTitle = R.id.templateTitle;

    public static int terms_of_use = R.id.terms_of_use;

    public static int termsLayout = R.id.termsLayout;

    public static int text_amount = R.id.text_amount;

    public static int text_bad = R.id.text_bad;

    public static int text_close = R.id.text_close;

    public static int text_container = R.id.text_container;

    public static int text_daily_cost = R.id.text_daily_cost;

    public static int text_excellent = R.id.text_excellent;

    public static int text_extra_1 = R.id.text_extra_1;

    public static int text_extra_2 = R.id.text_extra_2;

    public static int text_extra_3 = R.id.text_extra_3;

    public static int text_good = R.id.text_good;

    public static int text_icon = R.id.text_icon;

    public static int text_message = R.id.text_message;

    public static int text_okay = R.id.text_okay;

    public static int text_send = R.id.text_send;

    public static int text_terrible = R.id.text_terrible;

    public static int textDialogTitle = R.id.textDialogTitle;

    public static int textMessage = R.id.textMessage;

    public static int textSection = R.id.textSection;

    public static int third_card = R.id.third_card;

    public static int third_date = R.id.third_date;

    public static int third_icon = R.id.third_icon;

    public static int third_slot_layout = R.id.third_slot_layout;

    public static int third_title = R.id.third_title;

    public static int thirdTool = R.id.thirdTool;

    public static int thirdToolButton = R.id.thirdToolButton;

    public static int thumbnail = R.id.thumbnail;

    public static int thumbnail_frame = R.id.thumbnail_frame;

    public static int thumbnail_image = R.id.thumbnail_image;

    public static int thumbnailImage = R.id.thumbnailImage;

    public static int thumbnailList = R.id.thumbnailList;

    public static int thumbnailPanel = R.id.thumbnailPanel;

    public static int thumbnailView = R.id.thumbnailView;

    public static int time_text = R.id.time_text;

    public static int timeRange = R.id.timeRange;

    public static int title_shadow = R.id.title_shadow;

    public static int title_text = R.id.title_text;

    public static int title_unlimited_export = R.id.title_unlimited_export;

    public static int titleContainer = R.id.titleContainer;

    public static int titleText = R.id.titleText;

    public static int toastId = R.id.toastId;

    public static int toggle_photo_list_button = R.id.toggle_photo_list_button;

    public static int toggleGalleryButton = R.id.toggleGalleryButton;

    public static int toggleLayout = R.id.toggleLayout;

    public static int toolbar = R.id.toolbar;

    public static int toolbarExitButton = R.id.toolbarExitButton;

    public static int toolbarExpandCollapseBtn = R.id.toolbarExpandCollapseBtn;

    public static int toolbarRender = R.id.toolbarRender;

    public static int toolsContent = R.id.toolsContent;

    public static int topLayout = R.id.topLayout;

    public static int totalTemplates = R.id.totalTemplates;

    public static int tv_audio_title = R.id.tv_audio_title;

    public static int tv_char_counter = R.id.tv_char_counter;

    public static int tv_date_value = R.id.tv_date_value;

    public static int tv_input_example = R.id.tv_input_example;

    public static int tv_photo_prompt_text = R.id.tv_photo_prompt_text;

    public static int tv_photo_prompt_title = R.id.tv_photo_prompt_title;

    public static int tv_spinner_value = R.id.tv_spinner_value;

    public static int tv_subtitle = R.id.tv_subtitle;

    public static int tv_text_value = R.id.tv_text_value;

    public static int tv_title = R.id.tv_title;

    public static int tvGiftMessage = R.id.tvGiftMessage;

    public static int tvGiftTitle = R.id.tvGiftTitle;

    public static int twitter = R.id.twitter;

    public static int twitterButton = R.id.twitterButton;

    public static int txt_description = R.id.txt_description;

    public static int txt_next = R.id.txt_next;

    public static int txt_title = R.id.txt_title;

    public static int txt_title_both = R.id.txt_title_both;

    /**
     * Placed among the t and u names, although it is named flip_layout. It reads R.id.llFlip,
     * distinct from flip_button and flipButton.
     */
    public static int flip_layout = R.id.llFlip;

    public static int unlock_layout = R.id.unlock_layout;

    public static int unlockIcon = R.id.unlockIcon;

    public static int urlBadge = R.id.urlBadge;

    public static int use_button = R.id.use_button;

    public static int value_edit_text = R.id.value_edit_text;

    public static int versionText = R.id.versionText;

    public static int video_container = R.id.video_container;

    public static int video_count_text = R.id.video_count_text;

    public static int video_layout = R.id.video_layout;

    public static int video_view = R.id.video_view;

    public static int videoContainer = R.id.videoContainer;

    public static int videoLayout = R.id.videoLayout;

    public static int videoOverlay = R.id.videoOverlay;

    public static int videoView = R.id.videoView;

    public static int view_button = R.id.view_button;

    public static int view_pager = R.id.view_pager;

    public static int viewPager = R.id.viewPager;

    public static int wallpaper_layout = R.id.wallpaper_layout;

    public static int wallpaper_option_group = R.id.wallpaper_option_group;

    public static int wallpaperButton = R.id.wallpaperButton;

    public static int watch_ad_layout = R.id.watch_ad_layout;

    public static int watchAdButton = R.id.watchAdButton;

    public static int watchAdOption = R.id.watchAdOption;

    public static int watchAdText = R.id.watchAdText;

    public static int watermarkDialogIcon = R.id.watermarkDialogIcon;

    public static int watermarkDialogTitle = R.id.watermarkDialogTitle;

    public static int watermarkIcon = R.id.watermarkIcon;

    public static int watermarkSwitch = R.id.watermarkSwitch;

    public static int webView = R.id.webView;

    /**
     * Each plan has a card, price and title id: weekly here, monthly and yearly elsewhere in the
     * block. All nine are different R.id names, so code that picks a plan must use the three
     * fields of that plan together.
     */
    public static int weekly_card = R.id.weekly_card;

    public static int weekly_price = R.id.weekly_price;

    public static int weekly_title = R.id.weekly_title;

    public static int whatsapp = R.id.whatsapp;

    public static int whatsappButton = R.id.whatsappButton;

    public static int whatsappShare = R.id.whatsappShare;

    public static int yearly_card = R.id.yearly_card;

    public static int yearly_price = R.id.yearly_price;

    public static int yearly_title = R.id.yearly_title;

    public static int youmayLikeRecyclerView = R.id.youmayLikeRecyclerView;

    public static int zoomInButton = R.id.zoomInButton;

    public static int zoomOutButton = R.id.zoomOutButton;

    /**
     * The only field taken from the Material library's R.id rather than the app's R.
     * design_bottom_sheet is that library's own id, so this value follows the library, not the
     * app's layouts.
     */
    public static int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
}
