/*
 * Base class for data models that fill their own fields from JSON by reflection and can turn those
 * fields back into a string map. fromJson walks the declared fields of the subclass and looks each
 * one up under its name or an ApiMapping key list. It converts the value by field type and
 * recurses into nested BaseModel fields and lists of models. toBody works the other way, using
 * BodyMapping keys. Every instance carries an SNManager whose util helpers do the parsing, type
 * checks and logging. Every model class that is built during parsing needs a public constructor
 * taking SNManager, because nested models, list items and array elements are all created through
 * it.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.lorvero.babyname.annotation.BodyMapping;
import com.sn.main.SNManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseModel implements Serializable,Cloneable {
    /**
     * $ is transient, so a model restored from serialization comes back with $ null. Call set$
     * before toBody or fromJson, because both dereference it.
     */
    transient SNManager $;

    public void set$(SNManager manager) {
        this.$ = manager;
    }

    public BaseModel(SNManager manager) {
        this.$ = manager;
    }

    /**
     * Builds a map of key to string for the non-static fields declared by the runtime class only.
     * getDeclaredFields skips inherited fields, so fields from a parent model are left out. Null
     * values are skipped, and each value is rendered with toString.
     */
    public HashMap<String, String> toBody() {
        HashMap<String, String> header = new HashMap<>();
        Class cls = getClass();
        String className = cls.getName();
        $.util.logInfo(BaseModel.class, "class name=" + className);
        for (Field field : cls.getDeclaredFields()) {
            // The static check is a substring test on the modifier text; for example, "private
            // static" contains "static", so that field is skipped.
            String modifierString = Modifier.toString(field.getModifiers());
            if (modifierString.indexOf("static") == -1) {
                try {
                    field.setAccessible(true);
                    String key = field.getName();
                    // A BodyMapping value replaces the field name as the key. For example, a field
                    // nick annotated BodyMapping("nickname") is sent as nickname.
                    if (field.isAnnotationPresent(BodyMapping.class)) {
                        try {
                            key = field.getAnnotation(BodyMapping.class).value();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A field that throws on access is logged and left out, and the map is still
                    // returned.
                    if (field.get(this) != null)
                        header.put(key, field.get(this).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return header;
    }

    /**
     * Object.clone makes a shallow copy, so lists and nested models are shared with the original.
     * $ is set again on the copy. If cloning fails, the method returns null.
     */
    public BaseModel clone() {
        try {
            BaseModel newModel = (BaseModel) super.clone();
            newModel.set$($);
            return newModel;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Parses the text with the manager's jsonParse, then hands the result to the JSONObject
     * overload.
     */
    public void fromJson(String jsonString) {
        fromJson($.util.jsonParse(jsonString));
    }

    /**
     * Unlike toBody, this method does not skip static fields. A static field whose key is present
     * in the JSON is also written.
     */
    public void fromJson(JSONObject jsonObject) {
        try {
            Class cls = getClass();
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                String key = field.getName();
                if (field.isAnnotationPresent(ApiMapping.class)) {
                    try {
                        key = field.getAnnotation(ApiMapping.class).value();
                    } catch (Exception e) {
                        key = field.getName();
                    }
                }

                // ApiMapping may list fallback keys separated by commas. The keys are tried in
                // order, and the first key that passes jsonNotIsNullOrNoHas and is handled stops
                // the search through break. For example, "name,title" reads name when it is
                // accepted and title otherwise.
                String[] keys = key.split(",");
                for (String k:
                     keys) {
                    if($.util.jsonNotIsNullOrNoHas(jsonObject, k)){
                        try {
                            if ($.util.refClassIsEqual(field.getType(), String.class)) {
                                field.set(this, jsonObject.get(k).toString());
                                break;
                            }
                            else if ($.util.refClassIsEqual(field.getType(), int.class)) {
                                field.set(this, Integer.parseInt(jsonObject.get(k).toString()));
                                break;
                            }
                            else if ($.util.refClassIsEqual(field.getType(), boolean.class)) {
                                String v = jsonObject.get(k).toString();
                                // Booleans accept "0" and "1" as well as text. Any other value
                                // goes through Boolean.parseBoolean, which gives false for
                                // anything except a case-insensitive "true".
                                if (v.equals("0"))
                                    field.set(this, false);
                                else if (v.equals("1"))
                                    field.set(this, true);
                                else
                                    field.set(this, Boolean.parseBoolean(v));
                                break;
                            }
                            else if ($.util.refClassIsEqual(field.getType(), float.class)) {
                                field.set(this, Float.parseFloat(jsonObject.get(k).toString()));
                                break;
                            }
                            else if ($.util.refClassIsEqual(field.getType(), double.class)) {
                                field.set(this, Double.parseDouble(jsonObject.get(k).toString()));
                                break;
                            }
                            else if ($.util.refClassIsEqual(field.getType(), List.class)) {
                                // Lists are filled in place: items are appended to the list the
                                // field already holds. The field must therefore hold a list before
                                // parsing, or the first add throws. Parsing the same instance
                                // twice appends the items twice.
                                JSONArray array = jsonObject.getJSONArray(k);
                                List arrayList = (List) field.get(this);
                                Type type = field.getGenericType();
                                if (type != null) {
                                    Class typeClass=null;
                                    if (type instanceof ParameterizedType) {
                                        ParameterizedType paramType = (ParameterizedType) type;
                                        Type[] args = paramType.getActualTypeArguments();
                                        if (args != null && args.length > 0)
                                            typeClass = (Class) args[0];
                                    }
                                    // When the element type cannot be read, no break happens and
                                    // the next key is tried.
                                    if (typeClass != null){
                                        for (int i = 0; i < array.length(); i++) {
                                            // Each element class must be a BaseModel subclass with
                                            // a public SNManager constructor.
                                            BaseModel newModel = (BaseModel) typeClass.getConstructor(SNManager.class).newInstance($);
                                            newModel.set$($);
                                            newModel.fromJson(array.getJSONObject(i));
                                            arrayList.add(newModel);
                                        }
                                        field.set(this, arrayList);
                                        break;
                                    }
                                }
                            }
                            else {
                                // Any other type is treated as a nested model only when its direct
                                // superclass is BaseModel. A deeper subclass, or any unrelated
                                // type, is left untouched, but the break still ends the key
                                // search.
                                if ($.util.refClassIsEqual(field.getType().getSuperclass(), BaseModel.class)) {
                                    BaseModel baseModel = (BaseModel) field.get(this);
                                    // If a nested instance is already set, it is reused. Otherwise
                                    // a new one is built through the SNManager constructor.
                                    if (baseModel == null)
                                        baseModel = (BaseModel) field.getType().getConstructor(SNManager.class).newInstance($);
                                    if (baseModel != null) {
                                        field.set(this, baseModel);
                                        baseModel.fromJson(jsonObject.getJSONObject(k));
                                    }
                                }
                                break;
                            }
                        } catch (Exception e) {
                            // A value that fails to convert, such as "12.5" for an int field,
                            // lands here. The error is logged, the field keeps its previous value,
                            // and the remaining keys are not tried.
                            e.printStackTrace();
                            $.util.logDebug(BaseModel.class, e.getMessage());
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array string with jsonParseArray and converts each element through the
     * JSONArray overload.
     */
    public List fromJsonList(String jsonString) {
        return fromJson($.util.jsonParseArray(jsonString));
    }

    /**
     * Each element becomes a new instance of the same runtime class, so the receiver serves only
     * as a template and is never filled itself. If any element fails, the whole call returns null
     * instead of a partial list. An empty array gives an empty list.
     */
    public List fromJson(JSONArray jsonArray) {
        List list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BaseModel newModel = (BaseModel) getClass().getConstructor(SNManager.class).newInstance($);
                newModel.fromJson(jsonObject);
                list.add(newModel);
            } catch (Exception e) {
                return null;
            }
        }
        return list;
    }

}
