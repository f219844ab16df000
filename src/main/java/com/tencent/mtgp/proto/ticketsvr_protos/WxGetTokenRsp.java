/*
 * Carries an error code plus an optional access token, refresh token, expiry number and openId as
 * fields 1 to 5. errCode is always written. Each byte field is written only when non-empty, and
 * expiresIn only when non-zero. computeSerializedSize tests the exact same conditions so the
 * cached size matches writeTo. mergeFrom maps tags 8, 18, 26, 32 and 42 to fields 1 through 5 and
 * keeps the last value of each.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class WxGetTokenRsp extends
		MessageNano {
	public int errCode;
	public byte[] accessToken;
	public byte[] refreshToken;
	public int expiresIn;
	public byte[] openId;

	public WxGetTokenRsp() {
		reset();
	}

	public WxGetTokenRsp reset() {
		errCode = 0;
		accessToken = WireFormatNano.EMPTY_BYTES;
		refreshToken = WireFormatNano.EMPTY_BYTES;
		expiresIn = 0;
		openId = WireFormatNano.EMPTY_BYTES;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// errCode is written even when 0, so the encoded message always contains field 1.
		output.writeUInt32(1, errCode);
		if (!Arrays.equals(accessToken, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(2, accessToken);
		}
		if (!Arrays.equals(refreshToken, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(3, refreshToken);
		}
		// A zero expiresIn is omitted; after parsing it reads back as the 0 set by reset,
		// indistinguishable from an absent field.
		if (expiresIn != 0) {
			output.writeUInt32(4, expiresIn);
		}
		if (!Arrays.equals(openId, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(5, openId);
		}
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeUInt32Size(1, errCode);
		if (!Arrays.equals(accessToken, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(2,
					accessToken);
		}
		if (!Arrays.equals(refreshToken, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(3,
					refreshToken);
		}
		if (expiresIn != 0) {
			size += CodedOutputByteBufferNano.computeUInt32Size(4,
					expiresIn);
		}
		if (!Arrays.equals(openId, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(5, openId);
		}
		return size;
	}

	public WxGetTokenRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 8: {
				errCode = input.readUInt32();
				break;
			}
			case 18: {
				accessToken = input.readBytes();
				break;
			}
			case 26: {
				refreshToken = input.readBytes();
				break;
			}
			case 32: {
				expiresIn = input.readUInt32();
				break;
			}

			// Tag 42 is field 5 with length-delimited wire type (5 << 3 | 2).
			case 42: {
				openId = input.readBytes();
				break;
			}
			default: {
				// Unknown fields are skipped; parsing stops here only when parseUnknownField
				// reports an end-group tag.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			}
		}
	}
}
