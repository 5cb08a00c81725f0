/*
 * Abstract contract for each platform adapter that SDKEntry creates by reflection and calls with
 * the parsed request map; only GetFeatures and PurchasePre return data.
 */
package xd.sdk;

import java.util.Map;

public abstract class SDKBase {

    abstract void InitApp(Map map);

    abstract String GetFeatures(Map map);

    abstract void Login(Map map);

    abstract void Logout(Map map);

    abstract Map PurchasePre(Map map);

    abstract void CreateProduct(Map map);

    abstract void Purchase(Map map);

    abstract void Exit(Map map);

    abstract void Quit(Map map);

    abstract void Event(Map map);
}
