/*
 * Builds a purchase from a parsed input map with one MapInput.GetData lookup per InputKey. Each
 * lookup's result is assigned straight to its field, so the field's declared type decides what the
 * lookup must yield.
 */
package xd.sdk;

import java.util.Map;

/**
 * Purchase data read from an input map whose keys are InputKey names. Absent keys leave the fields
 * null.
 */
public class DataProduct {
    public String item_id;
    public String purchase_id;
    public String product_price;
    public String product_name;
    public String product_id;
    public String currency;
    public Integer count;
    public String notify_info;
    public String notify;

    public DataProduct(Map map)
    {
        item_id= MapInput.GetData(map,MapConst.InputKey.Purchase_Item_ID);
        purchase_id= MapInput.GetData(map,MapConst.InputKey.Purchase_ID);
        product_price= MapInput.GetData(map,MapConst.InputKey.Product_Price);
        product_name= MapInput.GetData(map,MapConst.InputKey.Product_Name);
        product_id= MapInput.GetData(map,MapConst.InputKey.Product_ID);
        currency= MapInput.GetData(map,MapConst.InputKey.Currency);
        // count is the only field that is not a String, and it is read from Purchase_Count.
        count= MapInput.GetData(map,MapConst.InputKey.Purchase_Count);
        // notify_info and notify come from Purchase_Info and Purchase_URL, keys whose names differ
        // from the fields'.
        notify_info= MapInput.GetData(map,MapConst.InputKey.Purchase_Info);
        notify= MapInput.GetData(map,MapConst.InputKey.Purchase_URL);
    }
}
