/*
 * copy calls it with mod_enc_offset 0 and writes the first len bytes of the returned array.
 */
package com.hy.gamebox.libcommon.network.utils;

/**
 * Decrypts a chunk of a downloaded or copied stream in place. offset is the chunk's position in
 * the file; enc_buffer is the key, applied from mod_enc_offset + offset.
 */
public interface IStreamDecryptHandler {
    byte[] onDecryptBin(byte[] enc_buffer, byte[] buffer, int len, long offset, long mod_enc_offset);
}
