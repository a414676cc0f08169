package com.norlefen.connect

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.net.InetAddress

/**
 * Stand-in for the TUN device on the host: Robolectric's VpnService.Builder has no working String
 * overloads (InetAddress.parseNumericAddress is Android-only) and establish() gives no device. The
 * interface is a pipe; the routes and addresses go through the InetAddress overloads, and the per-app
 * lists (whose real code asks the system package service) are recorded.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject
    private lateinit var real: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        real.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder {
        routes += "$address/$prefixLength"
        return real.addRoute(InetAddress.getByName(address), prefixLength)
    }

    @Implementation
    fun addAllowedApplication(packageName: String): VpnService.Builder {
        allowed += packageName
        return real
    }

    @Implementation
    fun addDisallowedApplication(packageName: String): VpnService.Builder {
        disallowed += packageName
        return real
    }

    @Implementation
    fun establish(): ParcelFileDescriptor {
        established++
        return ParcelFileDescriptor.createPipe()[0]
    }

    companion object {
        @JvmStatic
        var established = 0
        val allowed = ArrayList<String>()
        val routes = ArrayList<String>()
        val disallowed = ArrayList<String>()
    }
}
