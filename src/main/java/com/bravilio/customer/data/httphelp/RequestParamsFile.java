/*
 * Builds the multipart parameters that executeFileupload posts. Files go under "filename", or
 * under keys with their list index appended. setCode adds an operateCode with a fixed phoneType,
 * and the other setters store values under the key the caller gives.
 */
package com.bravilio.customer.data.httphelp;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class RequestParamsFile extends RequestParams {

    public void setInput(File file) throws FileNotFoundException {
        super.put("filename", file);
    }

    public void setInput(List<File> urls) throws FileNotFoundException {
        // Three files become filename0, filename1 and filename2; an empty list adds nothing.
        for (int i = 0, size = urls.size(); i < size; i++) {
            super.put("filename" + i, urls.get(i));
        }
    }

    public void setCode(String code) {
        super.put("operateCode", code);
        super.put("phoneType", "Android");
    }

    public void setInput(String code, String data) {
        super.put(code, data);
    }

    public void setInput(String code, int data) {
        super.put(code, data);
    }

    public void setInput(String code, long data) {
        super.put(code, data);
    }

    public void setInput(String code, float data) {
        super.put(code, Float.valueOf(data));
    }

}
