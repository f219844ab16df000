/*
 * Maps a single-topic response to and from protobuf wire format. It holds two
 * TForumTopicDetailInfo messages (fields 1 and 9), flags, a status, and two repeated string lists
 * for tags and roles. clear sets the nine fields to defaults and invalidates the cached size.
 * writeTo emits fields in number order, and computeSerializedSize must reach the same byte count.
 * mergeFrom dispatches on each tag, merging nested messages into instances it already holds and
 * appending repeated strings to the existing arrays.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查看单个话题回报包
 */
public final class TGetForumTopicInfoRsp extends MessageNano {

   // 话题详情
   public TForumTopicDetailInfo detail;

   // 是否置顶
   public boolean isTop;

   // 是否加精
   public boolean isEssence;

   // 帖子标签
   public String[] tags;

   // 状态标识
   public int status;
   /**
    * Fields 6 and 7 are booleans written only when true.
    */
   public boolean hasLiked;
   public boolean isAdmin;
   /**
    * Field 8; each element goes out as its own length-delimited string.
    */
   public String[] roles;
   public TForumTopicDetailInfo topicDetail;

   public TGetForumTopicInfoRsp() {
       clear();
   }

   public TGetForumTopicInfoRsp clear() {

       // Null means no detail, and writeTo then omits field 1 entirely.
       detail = null;

       isTop = false;

       isEssence = false;

       tags = WireFormatNano.EMPTY_STRING_ARRAY;

       status = 0;

       this.hasLiked = false;
       this.isAdmin = false;
       this.roles = WireFormatNano.EMPTY_STRING_ARRAY;
       this.topicDetail = null;
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (detail != null) {
           output.writeMessage(1, detail);
       }
       if (isTop != false) {
           output.writeBool(2, isTop);
       }
       if (isEssence != false) {
           output.writeBool(3, isEssence);
       }
       // Null elements are dropped, so they do not appear after a round trip.
       if (tags != null && tags.length > 0) {
           for (int i = 0; i < tags.length; i++) {
               String element = tags[i];
               if (element != null) {
                   output.writeString(4, element);
               }
           }
       }
       if (status != 0) {
           output.writeInt32(5, status);
       }
       if (this.hasLiked) {
           output.writeBool(6, this.hasLiked);
       }
       if (this.isAdmin) {
           output.writeBool(7, this.isAdmin);
       }
       // An empty array writes nothing, since the loop body never runs.
       if (this.roles != null) {
           for (int rolesIndex = 0; rolesIndex < this.roles.length; rolesIndex++) {
               output.writeString(8, this.roles[rolesIndex]);
           }
       }
       if (this.topicDetail != null) {
           output.writeMessage(9, this.topicDetail);
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       int size = super.computeSerializedSize();

       if (detail != null) {
           size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
       }
       if (isTop != false) {
           size += CodedOutputByteBufferNano.computeBoolSize(2, isTop);
       }
       if (isEssence != false) {
           size += CodedOutputByteBufferNano.computeBoolSize(3, isEssence);
       }
       if (tags != null && tags.length > 0) {
           // Adds string bytes and tag bytes separately; tag 34 fits in one byte, so each present
           // tag adds 1. Example: tags "a" and "bc" give string sizes 2 and 3 (length prefix plus
           // bytes). That makes dataSize 5, plus 2 tag bytes, 7 in total.
           int dataCount = 0;
           int dataSize = 0;
           for (int i = 0; i < tags.length; i++) {
               String element = tags[i];
               if (element != null) {
                   dataCount++;
                   dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
               }
           }
           size += dataSize;
           size += 1 * dataCount;
       }
       if (status != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(5, status);
       }
       if (this.hasLiked) {
           size += CodedOutputByteBufferNano.computeBoolSize(6, this.hasLiked);
       }
       if (this.isAdmin) {
           size += CodedOutputByteBufferNano.computeBoolSize(7, this.isAdmin);
       }
       if (this.roles != null && this.roles.length > 0) {
           for (int rolesIndex = 0; rolesIndex < this.roles.length; rolesIndex++) {
               // computeStringSize already includes the one-byte tag for field 8, so nothing is
               // added afterwards.
               size += CodedOutputByteBufferNano.computeStringSize(8, this.roles[rolesIndex]);
           }
       }
       if (this.topicDetail != null) {
           size += CodedOutputByteBufferNano.computeMessageSize(9, this.topicDetail);
       }
       return size;
   }

   public TGetForumTopicInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           // Cases are matched by value, not by position. 66 and 74 are fields 8 and 9
           // length-delimited, 48 and 56 are fields 6 and 7 as varints, and 10 through 40 cover
           // fields 1 to 5.
           int tag = input.readTag();
           switch (tag) {
               case 66: {
                   // Uses the same lookahead as tags: count the consecutive tag-66 strings, grow
                   // the array, and read the last one without consuming a tag. Example: 1 role
                   // held plus 2 ahead gives 3 slots; slot 1 is read and then a tag is consumed,
                   // and slot 2 is read last.
                   int rolesCount = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                   int rolesOld = this.roles == null ? 0 : this.roles.length;
                   String[] rolesArray = new String[rolesOld + rolesCount];
                   if (rolesOld != 0) {
                       System.arraycopy(this.roles, 0, rolesArray, 0, rolesOld);
                   }
                   for (int rolesIndex = rolesOld; rolesIndex < rolesArray.length - 1; rolesIndex++) {
                       rolesArray[rolesIndex] = input.readString();
                       input.readTag();
                   }
                   rolesArray[rolesArray.length - 1] = input.readString();
                   this.roles = rolesArray;
                   break;
               }
               case 74: {
                   // Reuses an existing instance, so a second occurrence of field 9 merges into it
                   // instead of replacing it.
                   if (this.topicDetail == null) {
                       this.topicDetail = new TForumTopicDetailInfo();
                   }
                   input.readMessage(this.topicDetail);
                   break;
               }
               case 48: {
                   this.hasLiked = input.readBool();
                   break;
               }
               case 56: {
                   this.isAdmin = input.readBool();
                   break;
               }
               case 0:
                   return this;
               default: {
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 话题详情
               case 10: {
                   // Same reuse as field 9: repeated field-1 data merges into one detail object.
                   if (detail == null) {
                       detail = new TForumTopicDetailInfo();
                   }
                   input.readMessage(detail);
                   break;
               }

               // 是否置顶
               case 16: {
                   isTop = input.readBool();
                   break;
               }

               // 是否加精
               case 24: {
                   isEssence = input.readBool();
                   break;
               }

               // 帖子标签
               case 34: {
                   // Counts back-to-back tag-34 strings; the new array keeps the earlier tags
                   // first.
                   int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                   int i = tags == null ? 0 : tags.length;
                   String[] newArray = new String[i + arrayLength];
                   if (i != 0) {
                       System.arraycopy(tags, 0, newArray, 0, i);
                   }
                   for (; i < newArray.length - 1; i++) {
                       newArray[i] = input.readString();
                       input.readTag();
                   }
                   newArray[i] = input.readString();
                   tags = newArray;
                   break;
               }

               // 状态标识
               case 40: {
                   status = input.readInt32();
                   break;
               }
           }
       }
   }
}
