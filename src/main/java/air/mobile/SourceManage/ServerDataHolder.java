/*
 * Stores server responses as a list of entries, each identified by an integer request type plus a
 * string return type, so one payload per pair can be looked up later. add replaces an existing
 * entry for the same pair by removing it and appending the new one, which moves that pair to the
 * end. Every lookup scans the list linearly from the start. Because the holder is Serializable and
 * each entry keeps its payload as a plain field, stored payloads must be serializable for the
 * holder to serialize.
 */
package air.mobile.SourceManage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerDataHolder implements Serializable
{
    List<ServerRespondData> ServerRespondData = new ArrayList<ServerRespondData>();

    public ServerDataHolder()
    {

    }

    public void clear()
    {
        ServerRespondData.clear();
    }

    public void add(int request_type,String type,Object dataModel)
    {
        // Removing any earlier match before appending keeps one entry per pair for data added
        // through this method.
        if (isContainRequestRespondType(request_type,type))
        {
            int index = getTargetRequestRespondTypeIndex(request_type,type);
            ServerRespondData.remove(index);
        }

        ServerRespondData.add(new ServerRespondData(dataModel,type,request_type));
    }

    public boolean isContainRequestRespondType(int request_type,String type)
    {
        return getTargetRequestRespondTypeIndex(request_type,type) > -1 ? true : false;
    }

    /**
     * Returns the index of the first entry whose request type and return type both match, or -1
     * when none does; the loop stops at the first hit.
     */
    public int getTargetRequestRespondTypeIndex(int request_type,String type)
    {
        int index = -1;
        boolean isFound = false;

        for (int i= 0; i < ServerRespondData.size() && isFound == false; i++)
        {
            ServerRespondData data = ServerRespondData.get(i);
            if (data.getRequest_type() == request_type && data.getReturn_type().equals(type))
            {
                isFound = true;
                index = i;
            }
        }

        return  index;
    }

    public Object getTargetModel(int request_type,String type)
    {
        Object result = null;
        // The list is scanned twice, once for the check and once for the index. A missing pair
        // gives null, which looks the same as a stored null payload.
        if (isContainRequestRespondType(request_type,type))
        {
            result = ServerRespondData.get(getTargetRequestRespondTypeIndex(request_type,type)).getData();
        }
        return result;
    }

    /**
     * Matches on return type alone, so entries for any request type count.
     */
    public boolean isContainRespondType(String type)
    {
        boolean isContain = false;

        for (int i = 0; i < ServerRespondData.size() && isContain == false ; i++)
        {
            ServerRespondData data = ServerRespondData.get(i);
            if (data.getReturn_type().equals(type))
            {
                isContain = true;
            }
        }

        return isContain;
    }

    public int size()
    {
        return ServerRespondData.size();
    }

    private static class ServerRespondData implements Serializable
    {
        private Object Data;
        private String Return_type = "";
        private int Request_type;

        public ServerRespondData(Object dataModel,String type,int request_type)
        {
            this.Request_type = request_type;
            this.Return_type = type;
            this.Data = dataModel;
        }

        public int getRequest_type()
        {
            return Request_type;
        }

        public Object getData()
        {
            return Data;
        }

        public String getReturn_type()
        {
            return Return_type;
        }

        public void setData(Object Data)
        {
            this.Data = Data;
        }

        public void setRequest_type(int Request_type)
        {
            this.Request_type = Request_type;
        }

        public void setReturn_type(String Return_type)
        {
            this.Return_type = Return_type;
        }
    }
}
