/*
 * Protobuf nano message with two strings (roomId, nickname), a uint32 level and a repeated
 * ChatRoomCtrlInfo list in field 4. The three scalar fields are always written. Each non-null list
 * entry is written as its own length-delimited submessage under the same tag. mergeFrom overwrites
 * the scalars it reads and appends list entries to whatever infos already holds, so merging two
 * encodings concatenates their lists.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ChatRoomHello extends MessageNano {
    public String roomId;
    public String nickname;
    public int level;
    public ChatRoomCtrlInfo[] infos;

    public ChatRoomHello() {
        reset();
    }

    public ChatRoomHello reset() {
        roomId = "";
        nickname = "";
        level = 0;
        // Starts from the shared empty array, so infos is non-null and has length zero after
        // reset. mergeFrom copies it into a new array and does not modify it.
        infos = ChatRoomCtrlInfo.getInstances();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, roomId);
        output.writeString(2, nickname);
        output.writeUInt32(3, level);
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                ChatRoomCtrlInfo element = infos[i];
                // Null entries are skipped here and in computeSerializedSize alike, which keeps
                // the counted size equal to the bytes written.
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, roomId);
        size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        size += CodedOutputByteBufferNano.computeUInt32Size(3, level);
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                ChatRoomCtrlInfo element = infos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    public ChatRoomHello mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    roomId = input.readString();
                    break;
                case 18:
                    nickname = input.readString();
                    break;
                case 24:
                    level = input.readUInt32();
                    break;
                case 34:
                    // append the run of consecutive entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = infos == null ? 0 : infos.length;
                    ChatRoomCtrlInfo[] newArray = new ChatRoomCtrlInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(infos, 0, newArray, 0, i);
                    }
                    // Every element but the last reads the tag of the next entry after its own
                    // data. The last element leaves the following tag for the outer loop. Example:
                    // 2 existing entries and a run of 3 give a 5-slot array; indices 2 and 3 are
                    // read here and index 4 below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ChatRoomCtrlInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ChatRoomCtrlInfo();
                    input.readMessage(newArray[i]);
                    infos = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
