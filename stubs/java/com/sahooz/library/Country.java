// Stand-in for the country picker's Country (com.sahooz.library): a country or region with its dialling
// code, named in Chinese and listed by the pinyin of that name. The list is built in.
package com.sahooz.library;

import android.content.Context;

import java.util.ArrayList;

public class Country implements PyEntity {
    private static final String[][] TABLE = {
        {"86", "中国", "zhongguo"}, {"852", "中国香港", "zhongguoxianggang"}, {"853", "中国澳门", "zhongguoaomen"},
        {"886", "中国台湾", "zhongguotaiwan"}, {"1", "美国", "meiguo"}, {"1", "加拿大", "jianada"},
        {"44", "英国", "yingguo"}, {"33", "法国", "faguo"}, {"49", "德国", "deguo"}, {"39", "意大利", "yidali"},
        {"34", "西班牙", "xibanya"}, {"351", "葡萄牙", "putaoya"}, {"31", "荷兰", "helan"}, {"32", "比利时", "bilishi"},
        {"41", "瑞士", "ruishi"}, {"43", "奥地利", "aodili"}, {"46", "瑞典", "ruidian"}, {"47", "挪威", "nuowei"},
        {"45", "丹麦", "danmai"}, {"358", "芬兰", "fenlan"}, {"353", "爱尔兰", "aierlan"}, {"354", "冰岛", "bingdao"},
        {"352", "卢森堡", "lusenbao"}, {"377", "摩纳哥", "monage"}, {"48", "波兰", "bolan"}, {"420", "捷克", "jieke"},
        {"36", "匈牙利", "xiongyali"}, {"40", "罗马尼亚", "luomaniya"}, {"359", "保加利亚", "baojialiya"},
        {"381", "塞尔维亚", "saierweiya"}, {"385", "克罗地亚", "keluodiya"}, {"30", "希腊", "xila"},
        {"7", "俄罗斯", "eluosi"}, {"380", "乌克兰", "wukelan"}, {"7", "哈萨克斯坦", "hasakesitan"},
        {"90", "土耳其", "tuerqi"}, {"972", "以色列", "yiselie"}, {"962", "约旦", "yuedan"}, {"98", "伊朗", "yilang"},
        {"964", "伊拉克", "yilake"}, {"965", "科威特", "keweite"}, {"971", "阿联酋", "alianqiu"},
        {"966", "沙特阿拉伯", "shatealabo"}, {"974", "卡塔尔", "kataer"}, {"20", "埃及", "aiji"},
        {"212", "摩洛哥", "moluoge"}, {"27", "南非", "nanfei"}, {"234", "尼日利亚", "niriliya"},
        {"254", "肯尼亚", "kenniya"}, {"81", "日本", "riben"}, {"82", "韩国", "hanguo"}, {"850", "朝鲜", "chaoxian"},
        {"976", "蒙古", "menggu"}, {"84", "越南", "yuenan"}, {"66", "泰国", "taiguo"}, {"855", "柬埔寨", "jianpuzhai"},
        {"856", "老挝", "laowo"}, {"95", "缅甸", "miandian"}, {"60", "马来西亚", "malaixiya"},
        {"65", "新加坡", "xinjiapo"}, {"62", "印度尼西亚", "yindunixiya"}, {"63", "菲律宾", "feilvbin"},
        {"673", "文莱", "wenlai"}, {"91", "印度", "yindu"}, {"92", "巴基斯坦", "bajisitan"},
        {"880", "孟加拉国", "mengjialaguo"}, {"94", "斯里兰卡", "sililanka"}, {"977", "尼泊尔", "niboer"},
        {"61", "澳大利亚", "aodaliya"}, {"64", "新西兰", "xinxilan"}, {"52", "墨西哥", "moxige"}, {"55", "巴西", "baxi"},
        {"54", "阿根廷", "agenting"}, {"56", "智利", "zhili"}, {"51", "秘鲁", "bilu"}, {"57", "哥伦比亚", "gelunbiya"},
        {"58", "委内瑞拉", "weineiruila"}, {"53", "古巴", "guba"},
    };

    public final int code;
    public final String name;
    private final String pinyin;

    public Country(int code, String name, String pinyin) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    /** Every country and region of the list, in table order (PyAdapter sorts them). */
    public static ArrayList<Country> getAll(Context context, ExceptionCallback callback) {
        // Rows come from the fixed table with Chinese names. The context is never read and the
        // callback is never called, unlike the library, which reads its list from a bundled
        // resource and reports read failures through the callback.
        ArrayList<Country> all = new ArrayList<>();
        for (String[] row : TABLE) {
            all.add(new Country(Integer.parseInt(row[0]), row[1], row[2]));
        }
        return all;
    }
}
