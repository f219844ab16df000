/*
 * Builds tgpmobile URIs through a fluent wrapper around Uri.Builder. The hasAuthority flag links
 * setAuthority and appendPath: until an authority is set, the first path segment becomes the
 * authority. Call setHost before appendPath if the host should come first. Query parameters are
 * added in call order, and null values are logged and skipped.
 */
package com.tencent.mtgp.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.bible.utils.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 构建SCHEME
 */
public class SchemaBuilder {

    private final Uri.Builder mUriBuilder;

    /**
     * Set once an authority exists and never cleared, so every later segment goes into the path;
     * an empty host leaves it false.
     */
    private boolean hasAuthority;

    public SchemaBuilder(){
        mUriBuilder = new Uri.Builder();
        mUriBuilder.scheme("tgpmobile");
    }

    public SchemaBuilder setHost(String host) {
        return setAuthority(host);
    }

    public SchemaBuilder setAuthority(String authority) {
        if(!TextUtils.isEmpty(authority)){
            hasAuthority = true;
            mUriBuilder.authority(authority);
        }
        return this;
    }

    private static String[] splitPath(String path){
        return !TextUtils.isEmpty(path) ? path.split("/"):null;
    }

    public SchemaBuilder appendPath(String path){
        if(!TextUtils.isEmpty(path)){
            String[] pathArray = splitPath(path);
            if(pathArray != null) {
                for (String subPaths : pathArray) {
                    if(hasAuthority) {
                        mUriBuilder.appendPath(subPaths);
                    }else{
                        hasAuthority = true;
                        mUriBuilder.authority(subPaths);
                    }
                }
            }
        }
        return this;
    }

    public SchemaBuilder appendParam(String key, String value){
        return appendParamObject(key, (Object) value);
    }
    /**
     * 参数编码一下
     *
     * @param key key
     * @param value 需要编码的value
     */
    public SchemaBuilder appendEncodedParam(String key, String value) {
        SchemaBuilder schemaBuilder = this;
        // An empty or null value adds nothing. Otherwise it is URL-encoded here and encoded again
        // by Uri.Builder, so a space becomes "+" and then "%2B".
        if (!TextUtils.isEmpty(value)) {
            try {
                schemaBuilder = appendParam(key, URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtil.errorWithThrowable("SchemaBuilder", e.getMessage(), e);
            }
        }
        return schemaBuilder;
    }

    private SchemaBuilder appendParamObject(String key, Object value){
        if(value == null){
            LogUtil.warnFormat("SchemaBuilder", "parms:%s is empty ,just ignore.", key);
        }else{
            mUriBuilder.appendQueryParameter(key, value.toString());
        }
        return this;
    }

    public SchemaBuilder appendParam(String key, boolean value){
        return appendParamObject(key, value);
    }

    public SchemaBuilder appendParam(String key, int value){
        return appendParamObject(key, value);
    }

    public SchemaBuilder appendParam(String key, long value){
        return appendParamObject(key, value);
    }

    public Uri build(){
        return mUriBuilder.build();
    }

}
