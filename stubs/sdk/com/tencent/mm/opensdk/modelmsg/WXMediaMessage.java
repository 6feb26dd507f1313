// Stand-in for the WeChat open SDK class com.tencent.mm.opensdk.modelmsg.WXMediaMessage.
package com.tencent.mm.opensdk.modelmsg;

/**
 * Holds a message's title, description, thumbnail and media object; IMediaObject here declares no
 * methods, while WeChat's declares serialize, unserialize, type and checkArgs.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
