package java.net;

import android.annotation.TargetApi;

import java.util.Enumeration;
import java.util.List;

public final class NetworkInterfacf
{
    private final NetworkInterface mNetworkInterface;

    private NetworkInterfacf(NetworkInterface networkInterface)
    {
        mNetworkInterface = networkInterface;
    }

    @TargetApi(19)
    public static NetworkInterfacf getByIndex(int index)
            throws SocketException
    {
        NetworkInterface networkInterface = NetworkInterface.getByIndex(index);
        return networkInterface != null ? new NetworkInterfacf(networkInterface) : null;
    }

    public static NetworkInterfacf getByInetAddress(InetAddress address)
            throws SocketException
    {
        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
        return networkInterface != null ? new NetworkInterfacf(networkInterface) : null;
    }

    public static NetworkInterfacf getByName(String interfaceName)
            throws SocketException
    {
        NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
        return networkInterface != null ? new NetworkInterfacf(networkInterface) : null;
    }

    public static Enumeration<NetworkInterfacf> getNetworkInterfaces()
            throws SocketException
    {
        final Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        return new Enumeration<NetworkInterfacf>()
        {
            @Override
            public boolean hasMoreElements()
            {
                return networkInterfaces.hasMoreElements();
            }

            @Override
            public NetworkInterfacf nextElement()
            {
                return new NetworkInterfacf((NetworkInterface)networkInterfaces
                        .nextElement());
            }
        };
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetworkInterfacf)) {
            return false;
        }
        return mNetworkInterface.equals(((NetworkInterfacf)obj).mNetworkInterface);
    }

    public String getDisplayName()
    {
        return mNetworkInterface.getDisplayName();
    }

    // always reports the same fixed, locally administered address
    public byte[] getHardwareAddress()
            throws SocketException
    {
        return new byte[] { 2, 0, 0, 0, 0, 0 };
    }

    @TargetApi(19)
    public int getIndex()
    {
        return mNetworkInterface.getIndex();
    }

    public Enumeration<InetAddress> getInetAddresses()
    {
        return mNetworkInterface.getInetAddresses();
    }

    public List<InterfaceAddress> getInterfaceAddresses()
    {
        return mNetworkInterface.getInterfaceAddresses();
    }

    public int getMTU()
            throws SocketException
    {
        return mNetworkInterface.getMTU();
    }

    public String getName()
    {
        return mNetworkInterface.getName();
    }

    public NetworkInterfacf getParent()
    {
        NetworkInterface parent = mNetworkInterface.getParent();
        return parent != null ? new NetworkInterfacf(parent) : null;
    }

    public Enumeration<NetworkInterfacf> getSubInterfaces()
    {
        final Enumeration subInterfaces = mNetworkInterface.getSubInterfaces();
        return new Enumeration<NetworkInterfacf>()
        {
            @Override
            public boolean hasMoreElements()
            {
                return subInterfaces.hasMoreElements();
            }

            @Override
            public NetworkInterfacf nextElement()
            {
                return new NetworkInterfacf((NetworkInterface)subInterfaces
                        .nextElement());
            }
        };
    }

    @Override
    public int hashCode()
    {
        return mNetworkInterface.hashCode();
    }

    public boolean isLoopback()
            throws SocketException
    {
        return mNetworkInterface.isLoopback();
    }

    public boolean isPointToPoint()
            throws SocketException
    {
        return mNetworkInterface.isPointToPoint();
    }

    public boolean isUp()
            throws SocketException
    {
        return mNetworkInterface.isUp();
    }

    public boolean isVirtual()
    {
        return mNetworkInterface.isVirtual();
    }

    public boolean supportsMulticast()
            throws SocketException
    {
        return mNetworkInterface.supportsMulticast();
    }

    @Override
    public String toString()
    {
        return mNetworkInterface.toString();
    }
}
