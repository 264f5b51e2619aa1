/*
 * Encodes and decodes cache text that carries its own expiry header. The header is a 13-digit,
 * zero-padded write time in milliseconds, a '-', the lifetime in seconds and a space, followed by
 * the data. withExpiry builds the header. isExpiredText and decodeValue check for it and return
 * text without a header unchanged or as never expired.
 */
package com.dorrorel.drvhelper.cache;

class CacheEntryCodec
{

	private static int indexOfByte(byte[] bytes, char charByte)
	{
		for (int position = 0; position < bytes.length; position++)
		{
			if (bytes[position] == charByte)
			{
				return position;
			}
		}
		return -1;
	}

	/**
	 * For example, a clock of 123456789 ms and 60 seconds gives "0000123456789-60 ".
	 */
	private static String timestampPrefix(int expiresInSecs)
	{
		String now = System.currentTimeMillis() + "";
		while (now.length() < 13)
		{
			now = "0" + now;
		}
		return now + "-" + expiresInSecs + ' ';
	}

	static boolean isExpiredText(String data)
	{
		return isExpired(data.getBytes());
	}

	private static boolean isExpired(byte[] bytes)
	{
		String[] parts = splitHeader(bytes);
		if (parts != null && parts.length == 2)
		{
			String ts = parts[0];
			while (ts.startsWith("0"))
			{
				ts = ts.substring(1, ts.length());
			}
			Long timestamp = Long.valueOf(ts);
			Long ttl = Long.valueOf(parts[1]);
			// Expired once the current time passes the write time plus the lifetime converted to
			// milliseconds.
			if (System.currentTimeMillis() > (timestamp + (ttl * 1000)))
			{
				return true;
			} else
			{
				return false;
			}
		}
		return false;
	}

	private static byte[] copyRange(byte[] src, int start, int end)
	{
		int len = end - start;
		if (len < 0)
			throw new IllegalArgumentException(start + " > " + end);
		byte[] result = new byte[len];
		System.arraycopy(src, start, result, 0, Math.min(src.length - start, len));
		return result;
	}

	static String withExpiry(int expires, String data)
	{
		return timestampPrefix(expires) + data;
	}

	private static boolean hasHeader(byte[] bytes)
	{
		// Requires a '-' at index 13 and a first space after index 14, so the lifetime has at
		// least one digit.
		return bytes != null && bytes.length > 15 && bytes[13] == '-' && indexOfByte(bytes, ' ') > 14;
	}

	private static String[] splitHeader(byte[] text)
	{
		if (hasHeader(text))
		{
			return new String[] { new String(copyRange(text, 0, 13)),
					new String(copyRange(text, 14, indexOfByte(text, ' '))) };
		} else
		{
			return null;
		}
	}

	static String decodeValue(String textValue)
	{
		if (textValue != null && hasHeader(textValue.getBytes()))
		{
			return textValue.substring(textValue.indexOf(' ') + 1, textValue.length());
		}
		return textValue;
	}

}
