package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

/**
 * Envelope of the api host: {"code":0,"msg":"…","message":"…","data":<payload>}. Success is
 * code 0; data keeps the payload as text (object/array JSON, or the scalar itself).
 */
public class ResponseApiModel extends BaseModel {

    @ApiMapping("code")
    int code = -1;
    @ApiMapping("message,msg")
    String message;
    @ApiMapping("data")
    String data;

    public ResponseApiModel(SNManager manager) {
        super(manager);
    }

    public static ResponseApiModel create(SNManager manager, String body) {
        ResponseApiModel model = new ResponseApiModel(manager);
        model.fromJson(body);
        return model;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
