/*
 * Holds one notification row as six Strings (a type, an id, a number, a date, a name and an auto
 * id), set together by the constructor and exposed through getters and setters.
 */
package i.d.dipl14.dukevendorapp.Pojo;

public class NoticationPojo{
    String Types,Id,No,Dt,Name, autoId;

    /**
     * The fields Types, Id, No, Dt and Name are capitalised, so plain assignment reaches them past
     * the lowercase parameters. autoId shares its parameter's spelling and therefore needs this.
     */
    public NoticationPojo(String types, String id, String no, String dt, String name, String autoId) {
        Types = types;
        Id = id;
        No = no;
        Dt = dt;
        Name = name;
        this.autoId=autoId;
    }


    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    public String getDt() {
        return Dt;
    }

    public void setDt(String dt) {
        Dt = dt;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }
}
