/*
 * Turns the query parameters of a router URI into a Bundle. Each parameter's type comes from
 * looking up its original name in the int, long and boolean name lists, with string as the
 * fallback. The value is stored under the name returned by transfer. The setters must be called
 * before parseExtras for their declarations to take effect.
 */
package com.tencent.bible.router;

import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

/**
 * 路由参数的类型说明：URI中的参数都是字符串，这里声明的参数打开页面时转换成对应类型放入Intent；
 * transfer把URI中的参数名换成页面读取的参数名。
 */
public class ExtraTypes {
    /**
     * Type codes returned by getType. STRING is the fallback for names that are not declared.
     */
    public static final int STRING = -1;
    public static final int INT = 1;
    public static final int LONG = 2;
    public static final int BOOL = 3;

    private String[] intExtra;
    private String[] longExtra;
    private String[] booleanExtra;
    private Map<String, String> transfer;

    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setLongExtra(String[] longExtra) {
        this.longExtra = longExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    /**
     * @return 参数转换后的名字，没有转换时返回原名
     */
    public String transfer(String name) {
        if (transfer != null) {
            String transferred = transfer.get(name);
            if (transferred != null) {
                return transferred;
            }
        }
        return name;
    }

    public int getType(String name) {
        // Checks int, then long, then boolean, so a name listed in more than one array takes the
        // first match.
        if (contains(intExtra, name)) {
            return INT;
        }
        if (contains(longExtra, name)) {
            return LONG;
        }
        if (contains(booleanExtra, name)) {
            return BOOL;
        }
        return STRING;
    }

    private static boolean contains(String[] array, String value) {
        // A list that was never set counts as empty.
        if (array != null) {
            for (String s : array) {
                if (s.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 取出URI中的query参数，按声明的类型放入Bundle
     */
    public Bundle parseExtras(Uri uri) {
        Bundle bundle = new Bundle();
        // Opaque URIs such as mailto: have no query, and getQueryParameterNames throws
        // UnsupportedOperationException for them. This check makes them give an empty Bundle.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // When a name repeats, getQueryParameter returns only its first value, already
                // decoded.
                putExtra(bundle, name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }

    private void putExtra(Bundle bundle, String name, String value) {
        String key = transfer(name);
        // The type is looked up by the URI's name, while the key uses the transferred name. For
        // example, transfer uid to userId with uid declared int turns ?uid=42 into the int extra
        // userId=42.
        switch (getType(name)) {
            case INT:
                // A value that is not a number throws NumberFormatException out of parseExtras.
                // Booleans never throw: anything other than true, in any letter case, becomes
                // false.
                bundle.putInt(key, Integer.parseInt(value));
                break;
            case LONG:
                bundle.putLong(key, Long.parseLong(value));
                break;
            case BOOL:
                bundle.putBoolean(key, Boolean.parseBoolean(value));
                break;
            default:
                bundle.putString(key, value);
                break;
        }
    }
}
