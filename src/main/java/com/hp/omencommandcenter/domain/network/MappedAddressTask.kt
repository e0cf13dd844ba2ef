/*
 * Sends one STUN Binding Request with a ChangeRequest attribute from a fresh UDP socket and waits
 * for a single reply. It returns the MappedAddress attribute parsed from that reply, which is the
 * address and port the server saw the request come from. As a Callable it blocks the calling
 * thread. Failures propagate to the caller, and the socket is closed on every path.
 */
package com.hp.omencommandcenter.domain.network

import de.javawi.jstun.attribute.MappedAddress
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.Callable

internal class MappedAddressTask(
    private val address: String,
    private val port: Int
) : Callable<MappedAddress> {
    override fun call(): MappedAddress {
        val request = de.javawi.jstun.header.MessageHeader(de.javawi.jstun.header.MessageHeaderInterface.MessageHeaderType.BindingRequest)
        request.addMessageAttribute(de.javawi.jstun.attribute.ChangeRequest())

        val sendBuffer = request.getBytes()

        val sendSocket = DatagramSocket()
        try {
            sendSocket.setReuseAddress(true)

            val sendPacket =
                DatagramPacket(sendBuffer, sendBuffer.size, InetAddress.getByName(address), port)
            sendSocket.send(sendPacket)

            val recvBuffer = ByteArray(500)
            val recvPacket = DatagramPacket(recvBuffer, 500)
            // No timeout is set, so a server that never answers keeps the call waiting; replies
            // longer than 500 bytes are truncated.
            sendSocket.receive(recvPacket)

            val response = de.javawi.jstun.header.MessageHeader(de.javawi.jstun.header.MessageHeaderInterface.MessageHeaderType.BindingResponse)
            response.parseAttributes(recvPacket.data)

            return response.getMessageAttribute(de.javawi.jstun.attribute.MessageAttributeInterface.MessageAttributeType.MappedAddress) as MappedAddress
        } finally {
            sendSocket.close()
        }
    }
}
