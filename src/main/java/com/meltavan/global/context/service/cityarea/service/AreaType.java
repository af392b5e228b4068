/*
 * Builds a fixed registry of administrative area types keyed by string id in a static block, and
 * answers two questions about a GlobalCityarea: what type it has, and which types its child areas
 * may have. getAreaType looks the area's type code up in the map. getSubAreaTypes first checks
 * three specific area codes, then a chain of type-code cases, and always appends the catch-all
 * type "99" last. Every answer reads the one static map.
 */
package com.meltavan.global.context.service.cityarea.service;

import com.meltavan.global.context.models.GlobalCityarea;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AreaType {

    /**
     * Id of the catch-all type. It is registered last in the static block and appended to every
     * list from getSubAreaTypes, so that list is never empty.
     */
    static String UnknownTypeId = "99";

    String id;

    String name;

    String note;

    /**
     * False only for the entries built with the four-argument constructor and false (ids 15, 29
     * and 30, the summary-code types). Every other entry counts as a real area.
     */
    boolean isRealCity;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public AreaType(String id, String name, String note) {
        super();
        this.id = id;
        this.name = name;
        this.note = note;

        // The three-argument constructor always marks the type as a real area. Summary-code
        // entries must use the other constructor to clear the flag.
        isRealCity = true;
    }

    public AreaType(String id, String name, String note, boolean isRealCity) {
        super();
        this.id = id;
        this.name = name;
        this.note = note;

        this.isRealCity = isRealCity;
    }

    /**
     * 是否是实际地区（汇总码类型为否）
     */
    public boolean isRealCity() {
        return isRealCity;
    }

    /**
     * A TreeMap orders its keys as strings, not numbers. Iteration therefore runs "0", "1", "11" …
     * "19", "2", "20" … "29", "3", "30" … "36", "4", "99", and callers of getAreaTypes see that
     * order.
     */
    static Map<String, AreaType> areaTypes = new TreeMap<String, AreaType>();

    static {
        areaTypes.put("0", new AreaType("0", "国家", ""));

        areaTypes.put("1", new AreaType("1", "直辖市", "中华人民共和国省级行政区划单位。"));
        areaTypes.put("2", new AreaType("2", "省", "中华人民共和国省级行政区划单位。"));
        areaTypes.put("3", new AreaType("3", "自治区", "中华人民共和国省级行政区划单位。"));
        areaTypes.put("4", new AreaType("4", "特别行政区", "中华人民共和国省级行政区划单位。"));

        areaTypes.put("11", new AreaType("11", "地级市", "中华人民共和国地级行政区划单位。"));
        areaTypes.put("12", new AreaType("12", "地区", "中华人民共和国地级行政区划单位。"));
        areaTypes.put("13", new AreaType("13", "自治州", "中华人民共和国地级行政区划单位。"));
        areaTypes.put("14", new AreaType("14", "盟", "中华人民共和国地级行政区划单位。"));
        areaTypes.put("15", new AreaType("15", "省（自治区）直辖县级行政区划汇总码 ", "", false));

        areaTypes.put("16", new AreaType("16", "直辖市", "台湾省特有。直辖市为地方自治团体，直接隶属于行政院，人口聚居达125万人以上。直辖市以下分设区，区以下设里，里之下设有邻。"));
        areaTypes.put("17", new AreaType("17", "县",
                "台湾省特有。县分受区域联合服务中心，或行政院各部会驻中部办公室管辖，人口达200万人以上。县以下分设有乡、镇、县辖市。"));
        areaTypes.put("18", new AreaType("18", "市",
                "台湾省特有。市与县同级。人口聚居达50万人以上未满125万人。市以下分设区，区以下设里，里之下设有邻。"));
        areaTypes.put("19", new AreaType("19", "总区", "香港特有。"));
        areaTypes.put("20", new AreaType("20", "岛", "澳门特有。"));

        areaTypes.put("21", new AreaType("21", "市辖区", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("22", new AreaType("22", "县级市", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("23", new AreaType("23", "县", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("24", new AreaType("24", "自治县", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("25", new AreaType("25", "旗", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("26", new AreaType("26", "自治旗", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("27", new AreaType("27", "特区", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("28", new AreaType("28", "林区", "中华人民共和国县级行政区划单位。"));
        areaTypes.put("29", new AreaType("29", "市辖区汇总码", "", false));
        areaTypes.put("30", new AreaType("30", "县汇总码", "", false));

        areaTypes.put("31", new AreaType("31", "乡",
                "台湾省特有。为县下之划分，为地方自治团体，有自己的首长选举、民意机关、自治财源等。"));
        areaTypes.put("32", new AreaType("32", "镇",
                "台湾省特有。为县下之划分，为地方自治团体，有自己的首长选举、民意机关、自治财源等。"));
        areaTypes.put("33", new AreaType("33", "县辖市",
                "台湾省特有。为县下之划分，法规规定人口聚居达十五万人以上未满五十万人，且工商发达、自治财源充裕、交通便利及公共设施完全之地区，得设县辖市"));
        areaTypes.put("34", new AreaType("34", "区",
                "台湾省特有。为直辖市或市下之划分，非地方自治团体，行政首长由所属市长指派，不设民意机关。"));

        areaTypes.put("35", new AreaType("35", "区", "香港特有。"));

        areaTypes.put("36", new AreaType("36", "堂区",
                "澳门特有。澳门以天主教“堂区”作为行政区划单位，每一个堂区以其代表性教堂作为堂区名称，堂区没有法人地位。"));

        areaTypes.put(UnknownTypeId, new AreaType(UnknownTypeId, "其他 ", "标记无法归类的地区。"));
    }

    /**
     * Returns the static map itself, not a copy, so any change a caller makes is seen by every
     * later lookup and by getSubAreaTypes.
     */
    public static Map<String, AreaType> getAreaTypes() {
        return areaTypes;
    }

    public static AreaType getAreaType(GlobalCityarea city) {
        // Returns null when the type code is not a key, for example "5". The result is never a
        // default type.
        return areaTypes.get(city.getCAreatype());
    }

    /**
     * 获取所有子地区类型
     */
    public static List<AreaType> getSubAreaTypes(GlobalCityarea area) {
        List<AreaType> subAreaTypes = new ArrayList<AreaType>();

        // The area-code checks come before any type-code check. An area with code 810000 gets only
        // types 19 and 99, whatever its own type code is.
        if (area.getCAreacode().equals("810000")) {
            subAreaTypes.add(areaTypes.get("19"));
        } else if (area.getCAreacode().equals("820000")) {
            subAreaTypes.add(areaTypes.get("20"));
        } else if (area.getCAreacode().equals("710000")) {
            subAreaTypes.add(areaTypes.get("16"));
            subAreaTypes.add(areaTypes.get("17"));
            subAreaTypes.add(areaTypes.get("18"));
        } else if (area.getCAreatype().equals("0")) {
            subAreaTypes.add(areaTypes.get("1"));
            subAreaTypes.add(areaTypes.get("2"));
            subAreaTypes.add(areaTypes.get("3"));
            subAreaTypes.add(areaTypes.get("4"));
        } else if (area.getCAreatype().equals("1"))
        {
            subAreaTypes.add(areaTypes.get("29"));
            subAreaTypes.add(areaTypes.get("30"));
        } else if (area.getCAreatype().equals("2") || area.getCAreatype().equals("3"))
        {
            subAreaTypes.add(areaTypes.get("11"));
            subAreaTypes.add(areaTypes.get("12"));
            subAreaTypes.add(areaTypes.get("13"));
            subAreaTypes.add(areaTypes.get("14"));
            subAreaTypes.add(areaTypes.get("15"));
        } else if (area.getCAreatype().equals("11") || area.getCAreatype().equals("12") || area.getCAreatype().equals("13") || area.getCAreatype().equals("14") || area.getCAreatype().equals("15"))
        {
            if (area.getCAreatype().equals("11")) {
                subAreaTypes.add(areaTypes.get("29"));
            }

            subAreaTypes.add(areaTypes.get("22"));
            subAreaTypes.add(areaTypes.get("23"));
            subAreaTypes.add(areaTypes.get("24"));
            subAreaTypes.add(areaTypes.get("25"));
            subAreaTypes.add(areaTypes.get("26"));
            subAreaTypes.add(areaTypes.get("27"));

            subAreaTypes.add(areaTypes.get("28"));
        } else if (area.getCAreatype().equals("29")) {
            subAreaTypes.add(areaTypes.get("21"));
        } else if (area.getCAreatype().equals("30")) {
            subAreaTypes.add(areaTypes.get("23"));
            subAreaTypes.add(areaTypes.get("24"));
        } else if (area.getCAreatype().equals("16")) {
            subAreaTypes.add(areaTypes.get("34"));
        } else if (area.getCAreatype().equals("17")) {
            subAreaTypes.add(areaTypes.get("31"));
            subAreaTypes.add(areaTypes.get("32"));
            subAreaTypes.add(areaTypes.get("33"));
        } else if (area.getCAreatype().equals("18")) {
            subAreaTypes.add(areaTypes.get("34"));
        } else if (area.getCAreatype().equals("19")) {
            subAreaTypes.add(areaTypes.get("35"));
        } else if (area.getCAreatype().equals("20")) {
            subAreaTypes.add(areaTypes.get("36"));
        }

        // This line runs after every branch, so an unmatched type such as "21" yields a list
        // holding only type 99.
        subAreaTypes.add(areaTypes.get(UnknownTypeId));

        return subAreaTypes;
    }

}
