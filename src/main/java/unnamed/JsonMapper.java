package unnamed;

import com.google.gson.Gson;

/** Reads the configs' JSON; null JSON gives null. */
public class JsonMapper {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
