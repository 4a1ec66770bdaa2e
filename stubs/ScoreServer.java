/*
 * Stand-in for the game's global scorecard server, which can't be had. It keeps the results sent
 * to it in memory, one board a game mode, and serves each board best first. Run it with
 *   java stubs/ScoreServer.java [port]
 * (port 8090 by default, 0 for any free one); it prints the URL it serves.
 *
 * The wire format is the game's: a body of one modified UTF-8 string (DataOutput.writeUTF) with
 * one field a line. GET /scores?mode=M answers the board as name and score lines; POST /scores
 * takes the mode, the name and the score.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    /** As many rows as the phone's board screen shows. */
    private static final int BOARD_ROWS = 7;

    private static final Map<String, List<Object[]>> boards = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/scores", ScoreServer::handle);
        server.start();
        System.out.println("Scorecard stand-in at http://localhost:" + server.getAddress().getPort() + "/scores");
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer = "";
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String[] fields = new DataInputStream(exchange.getRequestBody()).readUTF().split("\n", -1);
                List<Object[]> board = boards.computeIfAbsent(fields[0], mode -> new ArrayList<>());
                board.add(new Object[] {fields[1], Integer.parseInt(fields[2])});
                board.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
            } else {
                String query = exchange.getRequestURI().getQuery();
                String mode = query != null && query.startsWith("mode=") ? query.substring(5) : "0";
                StringBuilder text = new StringBuilder();
                List<Object[]> board = boards.getOrDefault(mode, new ArrayList<>());
                for (int i = 0; i < board.size() && i < BOARD_ROWS; i++) {
                    text.append(i > 0 ? "\n" : "").append(board.get(i)[0]).append('\n').append(board.get(i)[1]);
                }
                answer = text.toString();
            }
        } catch (RuntimeException | IOException e) {
            status = 400;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(answer);
        exchange.sendResponseHeaders(status, bytes.size());
        exchange.getResponseBody().write(bytes.toByteArray());
        exchange.close();
    }
}
