/*
 * Groups the enums that name SDK events, results, and the keys of the input and output maps.
 * MapInput and MapOutput use each constant's name as the literal map key.
 */
package xd.sdk;

public class MapConst {
    public enum SDKEvent
    {
        Init,
        Login,
        CreateProduct,
        Purchase,
        Logout,
        Exit,
        Event
    }
    public enum SDKResult
    {
        Sucess,
        Fail,
        Error,
        Cancel
    }
    /**
     * Renaming a constant changes the key text that incoming maps must contain.
     */
    public enum InputKey
    {
        Gameobject,
        App_ID,
        App_Key,
        App_Name,
        App_Ex,
        Login_Type,
        Login_Notify,
        Purchase_ID,
        Order_EX,
        Pay_Type,
        Purchase_Item_ID,
        Product_ID,
        Product_Price,
        Product_Name,
        Product_Description,
        Currency,
        Purchase_Count,
        Purchase_Amount,
        Purchase_URL,
        Purchase_Info,
        Server_ID,
        Server_Name,
        User_Event,
        User_ID,
        User_Name,
        User_Level,
        User_EX,
        User_Agent_ID,
        User_Data,
        Zone_ID,
        Zone_Name,
        VIP,
        Party_ID,
        Party_Name,
        Event_ID,
        Event_Type,
        Event_EX,
        User_Config,
        Release,
        Platform
    }
    /**
     * Event_ID, Event_Type and Event_EX repeat InputKey names, so both enums produce the same key
     * strings.
     */
    public enum OutputKey
    {
        Result_Code,
        Message,
        Param,
        SDK_Result,
        SDK_Event,
        SDK_Class,
        SDK_Param,
        Event_ID,
        Event_Type,
        Event_EX
    }

}
