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
        item_id= (String)MapInput.GetData(map,MapConst.InputKey.Purchase_Item_ID);
        purchase_id= (String)MapInput.GetData(map,MapConst.InputKey.Purchase_ID);
        product_price= (String)MapInput.GetData(map,MapConst.InputKey.Product_Price);
        product_name= (String)MapInput.GetData(map,MapConst.InputKey.Product_Name);
        product_id= (String)MapInput.GetData(map,MapConst.InputKey.Product_ID);
        currency= (String)MapInput.GetData(map,MapConst.InputKey.Currency);
        count= (Integer)MapInput.GetData(map,MapConst.InputKey.Purchase_Count);
        notify_info= (String)MapInput.GetData(map,MapConst.InputKey.Purchase_Info);
        notify= (String)MapInput.GetData(map,MapConst.InputKey.Purchase_URL);
    }
}
