/*
 * Loads a JSON file from the app's assets and converts it into an object of the given class. The
 * text is read line by line with a Scanner and joined without line breaks, then parsed with
 * fastjson and mapped by SafeJsonUtil.parseBean. Any exception, such as a missing file or bad
 * JSON, makes the method return null.
 */
package net.duohuo.core.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import net.duohuo.core.ioc.Ioc;

public class ReadAssetUtil {

    public static <T> T read(String fileName, Class<T> tClass){

        Context context = Ioc.getApplicationContext();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            if (inputStream != null) {
                Scanner scanner = new Scanner(inputStream);
                StringBuffer stringBuffer = new StringBuffer();
                // hasNext is false once only whitespace remains, so trailing blank lines are
                // skipped, which does not change the parsed JSON.
                while (scanner.hasNext()){
                    stringBuffer.append(scanner.nextLine());
                }
                inputStream.close();
                scanner.close();
                JSONObject jsonObject = JSON.parseObject(stringBuffer.toString());
                return SafeJsonUtil.parseBean(jsonObject,tClass);
            }
        } catch (Exception e) {

        }
        return null;
    }
}
