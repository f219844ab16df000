/*
 * Holds a response with four repeated lists and two flags: games (field 1), platforms (field 3),
 * extraGameList (field 5) and gameList (field 6) as repeated messages, plus hasMore (field 2) and
 * hasNext (field 4). The constructor calls clear() to set defaults. writeTo() and
 * computeSerializedSize() visit the fields in the same order with matching skip tests, so the
 * computed size equals the output length. mergeFrom() reads tags until end of input and appends
 * each run of repeated entries to what the arrays already hold.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 *
 * 获取未关注游戏
 *
 */
public final class TGetNotFollowGameRsp extends MessageNano {
    public TGameDetailInfo[] games;
    /**
     * hasMore is serialized even when false, while hasNext is serialized only when true.
     */
    public boolean hasMore;
    public TPlatformInfo[] platforms;
    public boolean hasNext;
    public TGameDetailInfo[] extraGameList;
    public TGameDetailInfo[] gameList;

    public TGetNotFollowGameRsp() {
        clear();
    }

    /**
     * Sets the arrays and flags to defaults and sets cachedSize to -1 so a stale size is not
     * reused. Returns this for chaining.
     */
    public TGetNotFollowGameRsp clear() {
        games = TGameDetailInfo.emptyArray();
        hasMore = false;
        platforms = TPlatformInfo.getEmptyArray();
        this.hasNext = false;
        this.extraGameList = new TGameDetailInfo[0];
        this.gameList = new TGameDetailInfo[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Games and platforms are both repeated message fields. Null slots are skipped in both
        // writeTo and computeSerializedSize() so the sizes agree.
        if (games != null && games.length > 0) {
            for (int i = 0; i < games.length; i++) {
                TGameDetailInfo element = games[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // Written with no test, so false still costs two bytes. computeBoolSize at the matching
        // step in computeSerializedSize() counts them the same way.
        output.writeBool(2, hasMore);
        if (platforms != null && platforms.length > 0) {
            for (int i = 0; i < platforms.length; i++) {
                TPlatformInfo element = platforms[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // Unlike hasMore, a false hasNext is omitted. A reader then keeps its default of false.
        if (this.hasNext) {
            output.writeBool(4, this.hasNext);
        }
        // A null array is skipped, and a zero-length array runs the loop zero times, so no
        // separate length test is needed.
        if (this.extraGameList != null) {
            for (int extraGameListIndex = 0; extraGameListIndex < this.extraGameList.length; extraGameListIndex++) {
                if (this.extraGameList[extraGameListIndex] != null) {
                    output.writeMessage(5, this.extraGameList[extraGameListIndex]);
                }
            }
        }
        if (this.gameList != null) {
            for (int gameListIndex = 0; gameListIndex < this.gameList.length; gameListIndex++) {
                if (this.gameList[gameListIndex] != null) {
                    output.writeMessage(6, this.gameList[gameListIndex]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (games != null && games.length > 0) {
            for (int i = 0; i < games.length; i++) {
                TGameDetailInfo element = games[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        // Added without a condition, to mirror the unconditional writeBool for hasMore.
        size += CodedOutputByteBufferNano.computeBoolSize(2, hasMore);
        if (platforms != null && platforms.length > 0) {
            for (int i = 0; i < platforms.length; i++) {
                TPlatformInfo element = platforms[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        if (this.hasNext) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.hasNext);
        }
        if (this.extraGameList != null) {
            for (int extraGameListIndex = 0; extraGameListIndex < this.extraGameList.length; extraGameListIndex++) {
                if (this.extraGameList[extraGameListIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, this.extraGameList[extraGameListIndex]);
                }
            }
        }
        if (this.gameList != null) {
            for (int gameListIndex = 0; gameListIndex < this.gameList.length; gameListIndex++) {
                if (this.gameList[gameListIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, this.gameList[gameListIndex]);
                }
            }
        }
        return size;
    }

    /**
     * The tag map is 10 for games, 16 for hasMore, 26 for platforms, 32 for hasNext, 42 for
     * extraGameList and 50 for gameList. Each tag is the field number times eight plus the wire
     * type (0 for varint, 2 for length-delimited). The order of the case labels does not affect
     * which branch runs.
     */
    public TGetNotFollowGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 42: {
                    // Counts how many tag-42 entries follow back to back. The new array is old
                    // length plus that count. Example: an empty list with 2 incoming gives 2
                    // slots. Slot 0 is read and then readTag() consumes the second 42, and slot 1
                    // is read last.
                    int extraGameListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int extraGameListOld = this.extraGameList == null ? 0 : this.extraGameList.length;
                    TGameDetailInfo[] extraGameListArray = new TGameDetailInfo[extraGameListOld + extraGameListCount];
                    if (extraGameListOld != 0) {
                        System.arraycopy(this.extraGameList, 0, extraGameListArray, 0, extraGameListOld);
                    }
                    for (int extraGameListIndex = extraGameListOld; extraGameListIndex < extraGameListArray.length - 1; extraGameListIndex++) {
                        extraGameListArray[extraGameListIndex] = new TGameDetailInfo();
                        input.readMessage(extraGameListArray[extraGameListIndex]);
                        input.readTag();
                    }
                    // The last entry is read without a following readTag(), so the outer loop's
                    // readTag() sees the next field's tag.
                    extraGameListArray[extraGameListArray.length - 1] = new TGameDetailInfo();
                    input.readMessage(extraGameListArray[extraGameListArray.length - 1]);
                    this.extraGameList = extraGameListArray;
                    break;
                }
                case 50: {
                    // Uses the same scheme for field 6. Entries that arrive in separate runs,
                    // split by other fields, are appended in arrival order.
                    int gameListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int gameListOld = this.gameList == null ? 0 : this.gameList.length;
                    TGameDetailInfo[] gameListArray = new TGameDetailInfo[gameListOld + gameListCount];
                    if (gameListOld != 0) {
                        System.arraycopy(this.gameList, 0, gameListArray, 0, gameListOld);
                    }
                    for (int gameListIndex = gameListOld; gameListIndex < gameListArray.length - 1; gameListIndex++) {
                        gameListArray[gameListIndex] = new TGameDetailInfo();
                        input.readMessage(gameListArray[gameListIndex]);
                        input.readTag();
                    }
                    gameListArray[gameListArray.length - 1] = new TGameDetailInfo();
                    input.readMessage(gameListArray[gameListArray.length - 1]);
                    this.gameList = gameListArray;
                    break;
                }
                case 32: {
                    this.hasNext = input.readBool();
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
                // Field 1 uses the same append scheme. Here the index i keeps its value after the
                // loop, so newArray[i] is the final slot.
                case 10: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 10);
                    int i = games == null ? 0
                            : games.length;
                    TGameDetailInfo newArray[] = new TGameDetailInfo[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(games, 0,
                                newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TGameDetailInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new TGameDetailInfo();
                    input.readMessage(newArray[i]);
                    games = newArray;
                    break;
                }
                case 16: {
                    hasMore = input.readBool();
                    break;
                }

                // Field 3 is parsed the same way into platforms, and existing platform entries are
                // copied to the front first.
                case 26: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 26);
                    int i = platforms == null ? 0
                            : platforms.length;
                    TPlatformInfo newArray[] = new TPlatformInfo[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(platforms, 0,
                                newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TPlatformInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new TPlatformInfo();
                    input.readMessage(newArray[i]);
                    platforms = newArray;
                    break;
                }
            }
        }
    }
}
