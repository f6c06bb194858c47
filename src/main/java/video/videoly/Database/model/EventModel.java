/*
 * Holds one event record: a numeric Sr_id plus name, description, date, day, month, color and
 * type, all kept as strings. It does no parsing or checking.
 */
package video.videoly.Database.model;

public class EventModel {
    private int Sr_id;
    /**
     * Date, Day and Month are separate strings set on their own, so nothing here keeps them
     * consistent with each other.
     */
    private String Name, Desc, Date, Day, Month, Color, Type;

    public int getSr_id() {
        return Sr_id;
    }

    public void setSr_id(int sr_id) {
        Sr_id = sr_id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
