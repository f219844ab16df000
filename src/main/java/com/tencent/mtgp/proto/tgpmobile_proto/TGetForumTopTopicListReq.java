/*
 * Serializes and parses a request for pinned topics that carries one forum ID as protobuf field 1.
 * An ID of 0 produces an empty message, and parsing keeps the last value seen for tag 8.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查询置顶话题请求包
 */
public final class TGetForumTopTopicListReq extends MessageNano {

   // 论坛Id
   public long forumId;

   public TGetForumTopTopicListReq() {
       clear();
   }

   public TGetForumTopTopicListReq clear() {

       forumId = 0L;

       // Resetting invalidates the cached serialized size.
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (forumId != 0L) {
           output.writeInt64(1, forumId);
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       int size = super.computeSerializedSize();

       if (forumId != 0L) {
           // Costs 1 tag byte plus the varint; for example, forumId 1000 needs 2 value bytes, 3 in
           // total.
           size += CodedOutputByteBufferNano.computeInt64Size(1, forumId);
       }
       return size;
   }

   public TGetForumTopTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           int tag = input.readTag();
           switch (tag) {
               case 0:
                   return this;
               default: {
                   // Skips fields this message does not define; false ends parsing early.
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 论坛Id
               case 8: {
                   forumId = input.readInt64();
                   break;
               }
           }
       }
   }
}
