// Stand-in for the Votifier plug-in: RSA keys and settings under plugins/Votifier/, a loopback listener for votes sent the Votifier way, and a VotifierEvent for each vote on the primary thread (see README).
package com.vexsoftware.votifier;

import com.vexsoftware.votifier.crypto.RSA;
import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Votifier extends JavaPlugin {
    private static Votifier instance;

    private KeyPair keyPair;
    private ServerSocket serverSocket;

    @Override
    public void onEnable() {
        instance = this;
        try {
            this.keyPair = loadKeys(new File(getDataFolder(), "rsa"));
            File file = new File(getDataFolder(), "config.yml");
            YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
            if (config.getString("host") == null) {
                // Defaults to loopback in this stub, so only local senders can deliver votes;
                // Votifier instead defaults to the server's own address.
                config.set("host", "127.0.0.1");
                config.set("port", 8192);
                config.save(file);
            }
            this.serverSocket = new ServerSocket();
            this.serverSocket.bind(new InetSocketAddress(config.getString("host"), config.getInt("port")));
        } catch (Exception e) {
            getLogger().log(Level.SEVERE, "Votifier could not start listening for votes", e);
            return;
        }
        Thread listener = new Thread(this::listen, "Votifier listener");
        listener.setDaemon(true);
        listener.start();
        getLogger().info("Votifier listening on " + this.serverSocket.getLocalSocketAddress());
    }

    @Override
    public void onDisable() {
        try {
            if (this.serverSocket != null) {
                this.serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        this.serverSocket = null;
        instance = null;
    }

    /** Calls a VotifierEvent for the vote on the primary thread; off it, waits until the listeners have run. */
    public static void fireVote(Vote vote) {
        VotifierEvent event = new VotifierEvent(vote);
        if (Bukkit.isPrimaryThread()) {
            Bukkit.getPluginManager().callEvent(event);
            return;
        }
        try {
            // Blocks the listener thread until the listeners have run, unlike Votifier, which
            // schedules the event without waiting.
            Bukkit.getScheduler().callSyncMethod(instance, () -> {
                Bukkit.getPluginManager().callEvent(event);
                return null;
            }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** Accepts one connection at a time: greets with the version, reads one RSA block and fires its vote. */
    private void listen() {
        ServerSocket server = this.serverSocket;
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                OutputStream out = socket.getOutputStream();
                // Sends a fixed version string in this stub, whereas Votifier sends its own
                // plug-in version.
                out.write("VERSION 1.9\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                byte[] block = new byte[256];
                new DataInputStream(socket.getInputStream()).readFully(block);
                String[] lines = new String(RSA.decrypt(block, this.keyPair.getPrivate()), StandardCharsets.UTF_8).split("\n");
                if (lines.length < 5 || !lines[0].trim().equals("VOTE")) {
                    throw new IOException("not a vote block");
                }
                Vote vote = new Vote();
                vote.setServiceName(lines[1].trim());
                vote.setUsername(lines[2].trim());
                vote.setAddress(lines[3].trim());
                vote.setTimeStamp(lines[4].trim());
                getLogger().info("Received " + vote);
                fireVote(vote);
            } catch (Exception e) {
                if (!server.isClosed()) {
                    getLogger().log(Level.WARNING, "Votifier could not read a vote", e);
                }
            }
        }
    }

    /** Reads the key pair from public.key / private.key (Base64 of X.509 / PKCS#8), or makes and writes a 2048-bit one. */
    private static KeyPair loadKeys(File dir) throws Exception {
        File publicFile = new File(dir, "public.key");
        File privateFile = new File(dir, "private.key");
        if (publicFile.exists() && privateFile.exists()) {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return new KeyPair(factory.generatePublic(new X509EncodedKeySpec(read(publicFile))),
                    factory.generatePrivate(new PKCS8EncodedKeySpec(read(privateFile))));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        dir.mkdirs();
        Files.write(publicFile.toPath(), Base64.getEncoder().encode(pair.getPublic().getEncoded()));
        Files.write(privateFile.toPath(), Base64.getEncoder().encode(pair.getPrivate().getEncoded()));
        return pair;
    }

    private static byte[] read(File file) throws IOException {
        return Base64.getMimeDecoder().decode(Files.readAllBytes(file.toPath()));
    }
}
