/*
 * Debug-only logging that turns arbitrary arguments into readable text, prefixes the caller's
 * location, and hands the result to DLog.debug. Both entry points return at once when the app is
 * not debuggable or args is null. They read the caller from stackTrace[3] and convert each
 * argument with toJsonValue. toJsonValue maps Maps to JSONObject, Iterables and arrays to
 * JSONArray, simple types to strings, and other objects to a JSONObject of their instance fields
 * read by reflection, and it stops nesting past depth 3.
 */
package com.tencent.bible.utils.log;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.DebugUtil;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:  auto log control
 */
public class XLog {

    public static void logWithTag(String tag, Object... args) {
        if(!DebugUtil.isDebuggable(ComponentContext.getAppContext())){
            return;
        }
        if(args == null)
            return;
        StringBuffer msgBuffer = new StringBuffer();
        // On Android, index 3 is the method that called into XLog, after the VM stack frame,
        // Thread.getStackTrace and this method. The length check skips the prefix when the stack
        // is shorter than that.
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null && stackTrace.length >= 4) {
            String file = stackTrace[3].getFileName();
            int line = stackTrace[3].getLineNumber();
            String method = stackTrace[3].getMethodName();
            msgBuffer.append(file).append(":").append(method).append(" at:").append(line).append(" ");
        }

        for (Object  arg : args) {
            Object msg = toJsonValue(arg, 0);
            if(msg != null){
                String msgStr = msg.toString();
                // An argument ending in ":" or "=" gets no trailing space, so it joins the next
                // value. For example, ("count=", 5) writes "count=5 ".
                if(msgStr.endsWith(":") || msgStr.endsWith("=")){
                    msgBuffer.append(msgStr);
                }else{
                    msgBuffer.append(msgStr).append(" ");
                }
            }else {
                msgBuffer.append("null").append(" ");
            }
        }

        // This passes through DLog, which checks debuggability again before the message reaches
        // LogUtil.
        DLog.debug(tag, msgBuffer.toString());
    }

    public static void log(Object... args) {
        if(!DebugUtil.isDebuggable(ComponentContext.getAppContext())){
            return;
        }
        if(args == null)
            return;
        // "TAG" is used only when the stack is too short. Otherwise the caller's file name becomes
        // the tag, and the message starts with ":method at:line ".
        String TAG = "TAG";
        StringBuffer msgBuffer = new StringBuffer();
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null && stackTrace.length >= 4) {
            StackTraceElement stackTraceElement = stackTrace[3];
            TAG = stackTraceElement.getFileName();
            int line = stackTraceElement.getLineNumber();
            String method = stackTraceElement.getMethodName();
            msgBuffer.append(":").append(method).append(" at:").append(line).append(" ");
        }

        for (Object  arg : args) {
            Object msg = toJsonValue(arg, 0);
            if(msg != null){
                String msgStr = msg.toString();
                msgBuffer.append(msgStr).append(" ");
            }else {
                msgBuffer.append("null").append(" ");
            }
        }

        DLog.debug(TAG, msgBuffer.toString());
    }


    /**
     * level counts nesting depth. Past 3, null is returned, and the Map, Iterable, Object-array
     * and field branches leave such values out. A null object becomes the string "null", not null.
     */
    private static Object toJsonValue(Object object, int level){
        if(level > 3){
            //熔断
            return null;
        }
        try {
            if (object == null){
                return "null";
            }
            Object msg = null;
            Class clazz = object.getClass();
            if(object instanceof Map){
                msg = new JSONObject();
                Map<Object, Object> map = (Map<Object, Object>)object;
                Set<Map.Entry<Object, Object>> entrys = map.entrySet();
                for (Map.Entry<Object, Object> entry : entrys){
                    Object valueMsg = toJsonValue(entry.getValue(), level + 1);
                    String key = entry.getKey().toString();
                    if(valueMsg != null){
                        ((JSONObject)msg).put(key, valueMsg);
                    }
                }
            }else if(object instanceof Iterable) {
                msg = new JSONArray();
                Iterator iterator = ((Iterable) object).iterator();
                while(iterator.hasNext()){
                    Object arg = iterator.next();
                    Object argMsg = toJsonValue(arg, level + 1);
                    if(argMsg != null){
                        ((JSONArray)msg).put(argMsg);
                    }
                }
            }else if(isSimpleType(clazz)){
                msg = object.toString();
            }else if(clazz.isArray()){
                msg = new JSONArray();
                // Primitive arrays are copied element by element without recursion, so the depth
                // limit does not apply to their elements.
                if(object instanceof int[]){
                    int[] ints = (int[]) object;
                    for (int i = 0; i < ints.length; i++){
                        ((JSONArray) msg).put(ints[i]);
                    }
                }else if(object instanceof long[]){
                    long[] longs = (long[]) object;
                    for (int i = 0; i < longs.length; i++){
                        ((JSONArray) msg).put(longs[i]);
                    }
                }else if(object instanceof float[]){
                    float[] floats = (float[]) object;
                    for (int i = 0; i < floats.length; i++){
                        ((JSONArray) msg).put(floats[i]);
                    }
                }else if(object instanceof double[]){
                    double[] doubles = (double[]) object;
                    for (int i = 0; i < doubles.length; i++){
                        ((JSONArray) msg).put(doubles[i]);
                    }
                }else if(object instanceof boolean[]){
                    boolean[] booleans = (boolean[]) object;
                    for (int i = 0; i < booleans.length; i++){
                        ((JSONArray) msg).put(booleans[i]);
                    }
                }else if(object instanceof byte[]){
                    byte[] bytes = (byte[]) object;
                    for (int i = 0; i < bytes.length; i++){
                        ((JSONArray) msg).put(bytes[i]);
                    }
                }else if(object instanceof char[]){
                    char[] chars = (char[]) object;
                    for (int i = 0; i < chars.length; i++){
                        ((JSONArray) msg).put(chars[i]);
                    }
                }else{
                    // Object arrays recurse like Iterables, and elements cut off by the depth
                    // limit are dropped.
                    Object[] objs = (Object[]) object;
                    for (int i = 0; i < objs.length; i++){
                        Object argMsg = toJsonValue(objs[i], level + 1);
                        if(argMsg != null){
                            ((JSONArray) msg).put(argMsg);
                        }
                    }
                }
            }else{
                msg = new JSONObject();
                // getDeclaredFields covers only fields declared by the object's own class, not
                // fields inherited from superclasses.
                Field[] fields = clazz.getDeclaredFields();
                for (int i = 0; i < fields.length; i++){
                    Field field = fields[i];
                    String modifier = field.toGenericString();
                    // Static fields are skipped by looking for the word "static" in
                    // toGenericString, which includes the field's modifiers.
                    if(modifier.indexOf("static") != -1){
                        continue;
                    }
                    Class fieldClazz = field.getType();
                    String fieldName = field.getName();
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // A simple-typed field is stored through toString, and a null value is stored
                    // as the string "null". Any other field recurses one level deeper.
                    if(isSimpleType(fieldClazz)){
                        ((JSONObject)msg).put(fieldName, value != null ? value.toString() : "null");
                    }else {
                        Object valueJson = toJsonValue(value, level + 1);
                        if(valueJson != null){
                            ((JSONObject)msg).put(fieldName, valueJson);
                        }
                    }
                }
            }
            return msg;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Primitives, the listed boxed types, and any class whose name starts with java., javax. or
     * android. count as simple. For example, a java.util.Date is printed via toString, while an
     * application class is expanded field by field.
     */
    public static boolean isSimpleType(Class<?> clazz){
        if(clazz.isPrimitive()){
            return true;
        }
        String name = clazz.getName();
        return "java.lang.String".equals(name)
                || "java.lang.Integer".equals(name)
                || "java.lang.Long".equals(name)
                || "java.lang.Float".equals(name)
                || "java.lang.Double".equals(name)
                || "java.lang.Boolean".equals(name)
                || "java.lang.Byte".equals(name)
                || "java.lang.Character".equals(name)
                || name.startsWith("java.")
                || name.startsWith("javax.")
                || name.startsWith("android.")
                ;
    }
}
