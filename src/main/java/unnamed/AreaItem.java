// One measuring area (unit system) from getItemListExamTemplate's areas_data.areas: its code, as in item_areas' area_code, and its name.
package unnamed;

public final class AreaItem {
    public String code = "";
    public String name = "";

    public AreaItem(JsonObject2 json) {
        this.code = json.optString("area_code", "");
        this.name = json.optString("name", "");
    }

    @Override
    public String toString() {
        return StringUtils.isEmpty(name) ? code : name;
    }
}
