/*
 * Picks and locates the GIF played when a level rises. getAnimWhat turns the old level, the new
 * level and the sex into an integer code. getAnim maps a code to a file path under external
 * storage. findGifResource returns the code only when that file exists and falls back to 1
 * otherwise. The three methods repeat the same code-to-file pairs, so a new tier means editing all
 * three together.
 */
package com.nd.sdp.android.guard.util;

import android.os.Environment;

import com.nd.sdp.android.guard.Constant;

import java.io.File;

public class GuardUpdateUtil {

    /**
     * Sex value that selects the knight GIFs; any other value, null included, selects the angle
     * GIFs.
     */
    private static String MALE = "1";

    //等级升级时图片效果：
    // 30级以内无图片效果，30~60级出现黄铜，60~90级出现白银，
    // 90~120级出现黄金，120~150级出现白金，150以上级别出现神圣

    public static int getAnimWhat(int oldLev, int newLev, String sex) {

        // A tier's code is returned only when the new level lands in that tier and the old level
        // was at or below its lower bound. Example: 25 to 45 with sex "1" gives 8 (bronze knight).
        // 25 to 95 skips two tiers and gets 3 or 2 from the gold branch. 35 to 50 crosses no bound
        // and gives 1.
        if(newLev > 30 && newLev <= 60 && oldLev <= 30){
            //黄铜
            return MALE.equals(sex) ? 8 : 9;
        }else if(newLev > 60 && newLev <= 90 && oldLev <= 60){
            //白银
            return MALE.equals(sex) ? 7 : 6;
        }else if(newLev > 90 && newLev <= 120 && oldLev <= 90){
            //黄金
            return MALE.equals(sex) ? 3 : 2;
        } else if(newLev > 120 && newLev <= 150 && oldLev <= 120){
            //白金
            return MALE.equals(sex) ? 4 : 5;
        } else if(newLev > 150 && oldLev <= 150){
            //神圣
            return MALE.equals(sex) ? 16 : 17;
        }else{


            // 1 means no tier boundary was crossed; findGifResource also returns it when no file
            // exists.
            return 1;
        }
    }




    public static String getAnim(int what){
        // Codes 2 to 9, 16 and 17 each map to one GIF; any other code, 1 included, falls through
        // to the gold angle path.
        return 2 == what ? getAnimFilePath("guard_gold_angle.gif") : 6 == what ? getAnimFilePath("guard_silver_angle.gif") :
                ( 7 == what ? getAnimFilePath("guard_silver_knight.gif") :
                (3 == what ? getAnimFilePath("guard_gold_knight.gif") : (5 == what ? getAnimFilePath("guard_platinum_angle.gif") :
                        4 == what ? getAnimFilePath("guard_platinum_knight.gif") :
                                ( 8 == what ? getAnimFilePath("guard_bronze_knight.gif") :
                                        (9 == what ? getAnimFilePath("guard_bronze_angle.gif") :
                                                (16 == what ? getAnimFilePath("guard_holy_knight.gif") :
                                                        (17 == what ? getAnimFilePath("guard_holy_angle.gif") :
                                                        getAnimFilePath("guard_gold_angle.gif"))))) ))) ;

    }

    //图片文件地址
    public static String getAnimFilePath(String s){
        // The storage root, Constant.ANIM_FILE_DIR and the file name are joined with no separator
        // added, so any slashes must come from ANIM_FILE_DIR and s.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.ANIM_FILE_DIR
                + s;
        return path;
    }



    //对应的gif文件存在时返回key，否则返回1
    public static int findGifResource(int key) {
        // Starts at 1, so an unknown key and a missing file both report 1; for example, key 8 with
        // the bronze knight GIF absent returns 1. The file's existence is checked, but the file is
        // not opened.
        int img = 1;
        if(key == 8){
            File file = new File(getAnimFilePath("guard_bronze_knight.gif"));//黄铜
            if (file.exists()) {
                img = 8;
            }
        }else if(key == 7){
            File file = new File(getAnimFilePath("guard_silver_knight.gif"));//白银
            if (file.exists()) {
                img = 7;
            }
        }else if(key == 3){
            File file = new File(getAnimFilePath("guard_gold_knight.gif"));//黄金
            if (file.exists()) {
                img = 3;
            }
        }else if(key == 4){
            File file = new File(getAnimFilePath("guard_platinum_knight.gif"));//白金
            if (file.exists()) {
                img = 4;
            }
        }else if(key == 16){
            File file = new File(getAnimFilePath("guard_holy_knight.gif"));//神圣
            if (file.exists()) {
                img = 16;
            }
        }else if(key == 9){
            File file = new File(getAnimFilePath("guard_bronze_angle.gif"));//黄铜
            if (file.exists()) {
                img = 9;
            }
        }else if(key == 6){
            File file = new File(getAnimFilePath("guard_silver_angle.gif"));//白银
            if (file.exists()) {
                img = 6;
            }
        }else if(key == 2){
            File file = new File(getAnimFilePath("guard_gold_angle.gif"));//黄金
            if (file.exists()) {
                img = 2;
            }
        }else if(key == 5){
            File file = new File(getAnimFilePath("guard_platinum_angle.gif"));//白金
            if (file.exists()) {
                img = 5;
            }
        }else if(key == 17){
            File file = new File(getAnimFilePath("guard_holy_angle.gif"));//神圣
            if (file.exists()) {
                img = 17;
            }
        }

        return img;
    }



}
