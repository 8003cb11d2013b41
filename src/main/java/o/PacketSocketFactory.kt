/*
 * Lets callers supply their own UDP socket and packet creation; each method's return type is
 * nullable, and socket creation may throw SocketException.
 */
package o

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

interface PacketSocketFactory {
    @Throws(SocketException::class)
    fun createSocket(): DatagramSocket?
    fun createSendPacket(
        packetData: ByteArray?,
        serverAddress: InetAddress?
    ): DatagramPacket?

    fun createReceivePacket(packetData: ByteArray?): DatagramPacket?
}
