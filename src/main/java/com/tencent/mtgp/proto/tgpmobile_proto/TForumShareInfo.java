/*
 * Holds six optional strings and encodes them with the nano protobuf runtime. Each string is
 * written, and counted in the size, only when non-empty. mergeFrom assigns each string field from
 * its tag until end of input or an unknown field it cannot skip.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumShareInfo extends MessageNano {
  /**
   * All six fields start as "" after reset, which the equals tests in the serializers rely on to
   * avoid a null dereference.
   */
  public String shareTitle;

  public String shareUrl;

  public String shareImage;
  public String content;
  public String title;
  public String url;

  public TForumShareInfo() {
    reset();
  }

  public TForumShareInfo reset() {
    this.shareTitle = "";

    this.shareUrl = "";

    this.shareImage = "";

    this.content = "";
    this.title = "";
    this.url = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // An empty string is treated as absent and produces no bytes. Setting a field to "" therefore
    // removes it from the encoding.
    if (!this.shareTitle.equals("")) {
      output.writeString(1, this.shareTitle);
    }
    if (!this.shareUrl.equals("")) {
      output.writeString(2, this.shareUrl);
    }
    if (!this.shareImage.equals("")) {
      output.writeString(3, this.shareImage);
    }
    if (!this.content.equals("")) {
        output.writeString(4, this.content);
    }
    if (!this.title.equals("")) {
        output.writeString(5, this.title);
    }
    if (!this.url.equals("")) {
        output.writeString(6, this.url);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.shareTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.shareTitle);
    }
    if (!this.shareUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.shareUrl);
    }
    if (!this.shareImage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.shareImage);
    }
    if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
    }
    if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
    }
    if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.url);
    }
    return size;
  }

  @Override
  public TForumShareInfo mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
          // 34, 42 and 50 are length-delimited fields 4, 5 and 6 (n<<3|2). 10, 18 and 26 below are
          // fields 1 to 3.
          case 34: {
              this.content = input.readString();
              break;
          }
          case 42: {
              this.title = input.readString();
              break;
          }
          case 50: {
              this.url = input.readString();
              break;
          }
        case 0:
          return this;
        default: {
          // An unknown field is skipped. A false return ends parsing with the strings read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.shareTitle = input.readString();
          break;
        }
        case 18: {
          this.shareUrl = input.readString();
          break;
        }
        // A later occurrence of the same tag overwrites the earlier value, so the last one on the
        // wire wins.
        case 26: {
          this.shareImage = input.readString();
        }
      }
    }
  }
}
