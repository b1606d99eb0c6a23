package com.cysavan.dxxd.options;

import com.cysavan.dxxd.R;

import java.util.ArrayList;

/**
 * A static class to hold options list
 * Use an ArrayList&lt;String&gt; for each list
 */
public class OptionLists {
    // Background color resources of the play list bottom
    public static int[] bgColorIds = {R.color.play_list_bottom_bg, R.color.play_list_bottom_bg_green,
            R.color.play_list_bottom_bg_yellow, R.color.play_list_bottom_bg_night};
    // Background color names
    public static String[] bgColorNames = {"", "green", "yellow", "night"};

    /**
     * Get the industries list
     *
     * @return an ArrayList contains all the industries
     */
    public static ArrayList<String> getIndustries () {
        // Builds a fresh list on each call, so a caller may change its copy without affecting
        // later calls.
        ArrayList<String> industries = new ArrayList<> ();
        // Order here is display order. If a choice is stored by its index, inserting or moving
        // entries changes what saved indexes mean.
        industries.add ("IT互联网");
        industries.add ("文化传媒");
        industries.add ("通信电子");

        // Blank lines only group entries in threes for reading; they add nothing to the list.
        industries.add ("金融");
        industries.add ("学生");
        industries.add ("教育培训");

        industries.add ("医疗生物");
        industries.add ("政府法律公益");
        industries.add ("房产建筑");

        industries.add ("服务业");
        industries.add ("轻工贸易");
        industries.add ("机械重工");

        industries.add ("农林牧渔");
        industries.add ("化工能源");
        industries.add ("其他");

        return industries;
    }

    /**
     * Get the purposes list
     *
     * @return an ArrayList contains all the purposes
     */
    public static ArrayList<String> getPurposes () {
        // Also rebuilt per call, and it ends with the same last entry as the industry list.
        ArrayList<String> purposes = new ArrayList<> ();
        purposes.add ("出国玩");
        purposes.add ("应试");
        purposes.add ("随便看看");
        purposes.add ("兴趣");
        purposes.add ("教育小孩");
        purposes.add ("其他");

        return purposes;
    }

    /**
     * Get the english levels list
     *
     * @return an ArrayList contains all the english levels
     */
    public static ArrayList<String> getEnglishLevels () {
        // Fresh list per call; a position in it only has meaning with this exact order.
        ArrayList<String> levels = new ArrayList<> ();
        levels.add ("英语听不懂，说不出");
        levels.add ("英语听得懂，但说不出");
        levels.add ("英语表达观点没问题");

        return levels;
    }
    /**
     * Get the book topics list
     *
     * @return an ArrayList contains all the book topics
     */
    public static ArrayList<String> getBookTopics () {
        ArrayList<String> topics = new ArrayList<> ();
        topics.add ("莎士比亚");
        topics.add ("时尚故事");
        topics.add ("文学经典");
        topics.add ("中国哲学");
        topics.add ("商业制霸");
        topics.add ("替你读书");
        topics.add ("西方哲学");
        topics.add ("心理学");
        topics.add ("暴虐晨读");

        return topics;
    }
}
