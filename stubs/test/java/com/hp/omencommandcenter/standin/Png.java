// Helper of the stand-ins: a solid-colour PNG, for app icons.
package com.hp.omencommandcenter.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Writes an 8-bit RGB PNG: each row is filter byte 0 plus width colour triples, zlib-deflated into
 * one IDAT chunk.
 */
final class Png {
  static byte[] solid(int width, int height, int rgb) {
    byte[] raw = new byte[height * (1 + width * 3)];
    for (int y = 0, i = 0; y < height; y++) {
      raw[i++] = 0;
      for (int x = 0; x < width; x++) {
        raw[i++] = (byte) (rgb >> 16);
        raw[i++] = (byte) (rgb >> 8);
        raw[i++] = (byte) rgb;
      }
    }
    Deflater deflater = new Deflater();
    deflater.setInput(raw);
    deflater.finish();
    byte[] buffer = new byte[raw.length + 64];
    int length = deflater.deflate(buffer);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
    chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
    byte[] data = new byte[length];
    System.arraycopy(buffer, 0, data, 0, length);
    chunk(out, "IDAT", data);
    chunk(out, "IEND", new byte[0]);
    return out.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
    byte[] typeBytes = type.getBytes();
    CRC32 crc = new CRC32();
    crc.update(typeBytes);
    crc.update(data);
    out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
    out.write(typeBytes, 0, 4);
    out.write(data, 0, data.length);
    out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
  }
}
