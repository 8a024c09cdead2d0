/*
 * Stand-in for the camera server, the program on the computer that the camera hangs off. The
 * real one commands a camera device and can't be had here; this one keeps a camera's state in
 * memory and speaks the app's protocol, as the app's network code writes and reads it.
 *
 * Start: java stubs/CameraServer.java [--no-camera] [--announce ADDRESS]
 *   --no-camera       answers Hello with error code 1 (no camera attached)
 *   --announce ADDRESS  where its announcements go (UDP port 5487), by default 127.0.0.1;
 *                     on a real network, the broadcast address
 * It listens on TCP port 5487 and prints one line for each packet that it gets. When it is
 * stopped it tells the connected phones with error code 3 (server has shut down).
 */
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class CameraServer {

    static final int PORT = 5487;
    static final int VERSION = 3;

    // packet types, as the app's Packet.readPacket numbers them
    static final int ERROR = 0x01, REQUEST = 0x02, PARAMETER_VALUE = 0x03, TEXT_VALUE = 0x04,
            PARAMETER_LIST = 0x05, COMMAND = 0x06, PARAMETER_REQUEST = 0x07, PREVIEW = 0x08,
            INT_PAIR = 0x0a, LIVE_VIEW_FRAME = 0x0b, PING = 0x0c, LABELED_IMAGE = 0x0d, HELLO = 0x0e;

    // the camera: a value for each property id, and the options of those that have a list
    static final String name = "Stand-in camera";
    static final Map<Integer, Integer> values = new HashMap<>();
    static final Map<Integer, int[]> options = new HashMap<>();
    static int pictures;

    static {
        values.put(8, 80);          // battery, percent
        values.put(256, 0);         // image quality
        values.put(1024, 3);        // AE mode M
        values.put(1026, 0x48);     // ISO 100
        values.put(1028, 0);        // AF One-Shot
        values.put(1029, 0);        // Av
        values.put(1030, 0x60);     // Tv 1/30
        values.put(1031, 0);        // exposure compensation
        options.put(256, new int[] { 0 });
        options.put(1024, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 19 });
        options.put(1026, new int[] { 0x00, 0x48, 0x4b, 0x4d, 0x50, 0x53, 0x55, 0x58, 0x5b, 0x5d,
                0x60, 0x63, 0x65, 0x68, 0x6b, 0x6d, 0x70, 0x73, 0x75, 0x78 });
        options.put(1029, new int[] { 0 });
        options.put(1030, new int[] { 0x10, 0x18, 0x20, 0x28, 0x30, 0x38, 0x40, 0x48, 0x50, 0x58,
                0x60, 0x68, 0x70, 0x78, 0x80, 0x88, 0x90, 0x98 });
        options.put(1031, new int[] { 0 });
    }

    static boolean noCamera;
    static final List<Phone> phones = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        String announce = "127.0.0.1";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--no-camera")) {
                noCamera = true;
            } else if (args[i].equals("--announce")) {
                announce = args[++i];
            }
        }
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(PORT));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (Phone phone : phones) {
                phone.send(ERROR, out -> out.writeInt(3));
                phone.close();
            }
        }));
        startAnnouncing(InetAddress.getByName(announce));
        System.out.println("listening on port " + PORT + ", announcing to " + announce);
        while (true) {
            Phone phone = new Phone(server.accept());
            phones.add(phone);
            new Thread(phone).start();
        }
    }

    static void startAnnouncing(InetAddress target) throws IOException {
        DatagramSocket udp = new DatagramSocket();
        udp.setBroadcast(true);
        byte[] message = name.getBytes(StandardCharsets.UTF_8);
        Thread announcer = new Thread(() -> {
            while (true) {
                try {
                    udp.send(new DatagramPacket(message, message.length, target, PORT));
                    Thread.sleep(1000);
                } catch (Exception e) {
                    return;
                }
            }
        });
        announcer.setDaemon(true);
        announcer.start();
    }

    interface Payload {
        void write(DataOutputStream out) throws IOException;
    }

    /** One connected phone. */
    static final class Phone implements Runnable {
        final Socket socket;
        final DataOutputStream out;

        Phone(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            System.out.println("phone connected: " + socket.getInetAddress().getHostAddress());
        }

        /** A frame: int length of type and payload, int type, payload. */
        synchronized void send(int type, Payload payload) {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream frame = new DataOutputStream(buffer);
                frame.writeInt(type);
                payload.write(frame);
                out.writeInt(buffer.size());
                out.write(buffer.toByteArray());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    byte[] frame = new byte[length];
                    in.readFully(frame);
                    DataInputStream packet = new DataInputStream(new ByteArrayInputStream(frame));
                    handle(packet.readInt(), packet);
                }
            } catch (IOException e) {
                System.out.println("phone disconnected");
            } finally {
                phones.remove(this);
                close();
            }
        }

        void handle(int type, DataInputStream in) throws IOException {
            switch (type) {
            case HELLO:
                int version = in.readInt();
                System.out.println("Hello version " + version);
                if (noCamera) {
                    send(ERROR, out -> out.writeInt(1));
                } else if (version != VERSION) {
                    send(ERROR, out -> out.writeInt(5));
                }
                break;
            case REQUEST:
                int key = in.readInt();
                System.out.println("Request " + key);
                sendValue(key);
                break;
            case COMMAND:
                int listKey = in.readInt();
                System.out.println("Command " + listKey);
                int[] list = options.getOrDefault(listKey, new int[0]);
                send(PARAMETER_LIST, out -> {
                    out.writeInt(listKey);
                    out.writeInt(list.length);
                    for (int value : list) {
                        out.writeInt(value);
                    }
                });
                break;
            case PARAMETER_REQUEST:
                int setKey = in.readInt();
                int value = in.readInt();
                boolean stored = false;
                synchronized (values) {
                    for (int option : options.getOrDefault(setKey, new int[0])) {
                        if (option == value) {
                            values.put(setKey, value);
                            stored = true;
                        }
                    }
                }
                System.out.println("ParameterRequest " + setKey + " = " + value
                        + (stored ? " stored" : " refused"));
                sendValue(setKey);
                break;
            case PING:
                System.out.println("Ping");
                String label;
                synchronized (values) {
                    label = String.format("IMG_%04d.png", ++pictures);
                }
                byte[] picture = png(640, 480, Color.getHSBColor(pictures / 7f, 0.6f, 0.9f));
                send(LABELED_IMAGE, out -> {
                    byte[] labelBytes = label.getBytes(StandardCharsets.UTF_8);
                    out.writeInt(labelBytes.length);
                    out.write(labelBytes);
                    out.writeInt(picture.length);
                    out.write(picture);
                });
                break;
            case PREVIEW:
                System.out.println("Preview " + (in.readByte() != 0));
                byte[] frame = png(160, 120, Color.GRAY);
                send(LIVE_VIEW_FRAME, out -> {
                    out.writeInt(160);
                    out.writeInt(120);
                    out.writeByte(1);
                    out.writeInt(frame.length);
                    out.write(frame);
                });
                break;
            case INT_PAIR:
                System.out.println("IntPair " + in.readInt() + "x" + in.readInt());
                break;
            default:
                System.out.println("packet of type " + type);
            }
        }

        void sendValue(int key) {
            if (key == 1) {
                send(TEXT_VALUE, out -> {
                    out.writeInt(1);
                    out.writeInt(name.length());
                    out.writeBytes(name);
                });
            } else {
                int value;
                synchronized (values) {
                    value = values.getOrDefault(key, 0);
                }
                send(PARAMETER_VALUE, out -> {
                    out.writeInt(key);
                    out.writeInt(value);
                });
            }
        }
    }

    static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
