// The stand-in server launcher (not part of the Bukkit API): runs the stand-in server with the jars in <serverDir>/plugins and reads console lines from standard input (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** {@code java standin.Launcher [--with Vault,Votifier,...] [serverDir]}; serverDir defaults to ".". */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        List<String> with = new ArrayList<>();
        String dir = ".";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--with") && i + 1 < args.length) {
                with.addAll(Arrays.asList(args[++i].split(",")));
            } else {
                dir = args[i];
            }
        }
        StandIn standIn = StandIn.start(new File(dir), with.toArray(new String[0]));
        standIn.loadPluginJars();
        standIn.getServer().getLogger().info("Done. Type a console command, join NAME, quit NAME, op NAME, perm NAME NODE,"
                + " as NAME LINE, vote NAME SERVICE, click NAME SLOT, close NAME or stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            standIn.line(line);
        }
        standIn.stop();
        System.exit(0);
    }
}
