/*
 * Holds the player's server, role, zone, party and VIP values read from a parameter map; NuSDK
 * fills it and turns it into role JSON.
 */
package xd.sdk;

import java.util.Map;

public class DataUser {
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String role_level;
    public String zone_id;
    public String zone_name;
    public String party_id;
    public String party_name;
    public int vip_level;



    /**
     * Absent keys leave the String fields null. VIP must be present and hold an Integer, or the
     * unboxing throws.
     */
    public void Parse(Map map)
    {
        // Keys are the InputKey names, e.g. InputKey.Server_ID is looked up as "Server_ID".
        server_id= MapInput.GetData(map,MapConst.InputKey.Server_ID);
        server_name= MapInput.GetData(map,MapConst.InputKey.Server_Name);
        // The role fields come from the User_* keys.
        role_id= MapInput.GetData(map,MapConst.InputKey.User_ID);
        role_name= MapInput.GetData(map,MapConst.InputKey.User_Name);
        // role_level is stored as a String, so the map value must already be text; any other type
        // fails the cast here.
        role_level= MapInput.GetData(map,MapConst.InputKey.User_Level);
        zone_id= MapInput.GetData(map,MapConst.InputKey.Zone_ID);
        zone_name= MapInput.GetData(map,MapConst.InputKey.Zone_Name);
        party_id= MapInput.GetData(map,MapConst.InputKey.Party_ID);
        party_name= MapInput.GetData(map,MapConst.InputKey.Party_Name);
        vip_level= MapInput.GetData(map,MapConst.InputKey.VIP);
    }
}
