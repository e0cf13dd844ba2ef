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
    /**
     * Sends one binding request to address:port from a fresh UDP socket, then blocks until a reply
     * arrives, because no socket timeout is set.
     */
    override fun call(): MappedAddress {
        val request = f.a.a.b.a_2(f.a.a.b.b_2.BindingRequest)
        request.a(f.a.a.a.a_2())

        val sendBuffer = request.b()

        val sendSocket = DatagramSocket()
        sendSocket.setReuseAddress(true)

        val sendPacket =
            DatagramPacket(sendBuffer, sendBuffer.size, InetAddress.getByName(address), port)
        sendSocket.send(sendPacket)

        // Replies longer than 500 bytes are cut to fit this buffer.
        val recvBuffer = ByteArray(500)
        val recvPacket = DatagramPacket(recvBuffer, 500)
        sendSocket.receive(recvPacket)

        val response = f.a.a.b.a_2(f.a.a.b.b_2.BindingResponse)
        response.d(recvPacket.data)

        return response.c(f.a.a.a.i_2.MappedAddress) as MappedAddress
    }
}
