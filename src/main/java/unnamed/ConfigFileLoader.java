/*
 * Reads a JSON config file from path and applies it with SessionHolder.applyConfig, passing along
 * the callback and application. A missing or unreadable file, or malformed JSON, falls back to
 * ApiConfig.useDefaults. Each of these failures therefore still ends in a configuration step.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFileLoader implements Runnable {
    public final String path;
    public final ConfigCallback callback;
    public final Application application;

    public ConfigFileLoader(String path, ConfigCallback configCallback, Application application) {
        this.path = path;
        this.callback = configCallback;
        this.application = application;
    }

    @Override
    public final void run() {
        try {
            StringBuilder sb = new StringBuilder();
            File file = new File(this.path);
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Lines are joined without separators. Parsing still works, because JSON
                    // treats newlines outside strings only as whitespace.
                    sb.append(readLine);
                } else {
                    bufferedReader.close();
                    // trim drops surrounding whitespace before parsing.
                    JSONObject jSONObject = new JSONObject(sb.toString().trim());
                    if (!TextUtils.isEmpty(jSONObject.toString())) {
                        SessionHolder.applyConfig(jSONObject, this.callback, this.application);
                        return;
                    }
                    throw new FileNotFoundException();
                }
            }
        } catch (FileNotFoundException e) {
            e.getMessage();
            // A missing file ends in the default configuration instead of an error.
            ApiConfig.useDefaults();
        } catch (IOException e) {
            e.getMessage();
            ApiConfig.useDefaults();
        } catch (JSONException e) {
            e.getMessage();
            ApiConfig.useDefaults();
        }
    }
}
