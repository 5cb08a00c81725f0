/*
 * Keeps a list of EventDelegate callbacks for each event key and invokes them on demand.
 * GetFunList creates an empty list the first time a key is seen, so registering, removing or
 * calling an unknown key never fails.
 */
package xd.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xd.tool.Debug;

public class EventManager<T>{
    private HashMap<T, List<EventDelegate>> dic = new HashMap<T, List<EventDelegate>>();

    private List<EventDelegate> GetFunList(T eventcode)
    {
        if(!dic.containsKey(eventcode))
        {
            List<EventDelegate> tmplist = new ArrayList<EventDelegate>();
            dic.put(eventcode, tmplist);
        }
        return dic.get(eventcode);
    }
    public void RegistEvent(T eventcode, EventDelegate fun)
    {
        Debug.Log("RegistEvent:"+eventcode+"   Fun:"+fun);
        List<EventDelegate> tmplist = GetFunList(eventcode);
        // The same delegate is added at most once per key.
        if(!tmplist.contains(fun))
        {
            tmplist.add(fun);
        }
    }
    public void RemoveEvent(T eventcode, EventDelegate fun)
    {
        Debug.Log("RemoveEvent:"+eventcode+"   Fun:"+fun);
        List<EventDelegate> tmplist = GetFunList(eventcode);
        if(tmplist.contains(fun))
        {
            tmplist.remove(fun);
        }
    }
    public void CallEvent(T eventcode, Object[] objects)
    {
        Debug.Log("CallEvent:"+eventcode+"   Object:"+objects);
        List<EventDelegate> tmplist = GetFunList(eventcode);
        int i,count=tmplist.size();
        // Iterates from the last-registered delegate backwards, so a handler that removes itself
        // during the call does not make the loop skip another.
        for(i=count-1;i>=0;i--)
        {
            tmplist.get(i).OnEvent(objects);
        }
    }
}
