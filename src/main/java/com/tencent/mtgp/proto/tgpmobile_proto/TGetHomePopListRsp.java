/*
 * Holds a protobuf nano message with a repeated list of TForumFeedUser entries (field 1) and an
 * int32 count (field 2), and converts it to and from the protobuf wire format. The constructor
 * calls clear() to set the defaults. writeTo() and computeSerializedSize() go over the same fields
 * under the same conditions, so the computed size matches the bytes written. mergeFrom() reads
 * tags until the input ends and appends users to any already held instead of replacing them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetHomePopListRsp extends MessageNano {

   public TForumFeedUser[] users;
   public int count;

   public TGetHomePopListRsp() {
      this.clear();
   }

   public TGetHomePopListRsp clear() {
      this.users = TForumFeedUser.emptyArray();
      this.count = 0;
      // A cachedSize of -1 tells the library that the size is not yet known, so the next size
      // request goes through computeSerializedSize().
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null elements are skipped, so an array like {u, null, u} puts only two field-1 entries on
      // the wire.
      if(this.users != null && this.users.length > 0) {
         for(int i = 0; i < this.users.length; ++i) {
            TForumFeedUser user = this.users[i];
            if(user != null) {
               output.writeMessage(1, user);
            }
         }
      }

      // Zero is the default, so it is left off the wire; a reader that finds no field 2 keeps the
      // 0 set by clear().
      if(this.count != 0) {
         output.writeInt32(2, this.count);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.users != null && this.users.length > 0) {
         for(int i = 0; i < this.users.length; ++i) {
            TForumFeedUser user = this.users[i];
            if(user != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
         }
      }

      if(this.count != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
      }

      return size;
   }

   public TGetHomePopListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tag 10 is field 1 with wire type 2 (1<<3|2), a length-delimited message.
         case 10:
            // The library counts this entry and the directly following entries with tag 10, then
            // rewinds to just after the first tag; three back-to-back users give 3.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i;
            if(this.users == null) {
               i = 0;
            } else {
               i = this.users.length;
            }

            // Two users already held plus three read here gives an array of 5: the old ones are
            // copied to slots 0–1 and the new ones fill slots 2–4.
            TForumFeedUser[] newUsers = new TForumFeedUser[length + i];
            if(i != 0) {
               System.arraycopy(this.users, 0, newUsers, 0, i);
            }

            // every element but the last is followed by the next tag
            while(i < newUsers.length - 1) {
               newUsers[i] = new TForumFeedUser();
               input.readMessage(newUsers[i]);
               input.readTag();
               ++i;
            }

            // The last element reads no tag afterwards, because the next tag belongs to the outer
            // loop.
            newUsers[i] = new TForumFeedUser();
            input.readMessage(newUsers[i]);
            this.users = newUsers;
            break;
         case 16:
            this.count = input.readInt32();
            break;
         default:
            // Other fields are skipped; a false result, for example on an end-group tag, stops the
            // parse.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
