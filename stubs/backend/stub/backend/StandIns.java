// Starts the stand-ins for the app's backend and the Qiniu upload/file host on this machine (see below).
package stub.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-ins for the app's two servers on this machine's loopback: the backend (MyRetrofit.GANK_URL,
 * see {@link Backend}) and the Qiniu upload host that also serves the files (MyRetrofit.QINIU_URL and the upload
 * host of UploadFileToQiNiu, see {@link UploadHost}).
 * <p>
 * From a shell: {@code StandIns [apiPort [filesPort]]} (defaults 18080, 18081). In tests:
 * {@code new StandIns(0, 0).start()} (0 = any free port), {@link #pointAppAtThem()} before the app's classes load,
 * {@link #lastVerificationCode()} and {@link #reset()} between tests.
 */
public class StandIns {

    public static final int API_PORT = 18080;
    public static final int FILES_PORT = 18081;

    private final int apiPort, filesPort;
    private HttpServer api, files;
    private UploadHost uploadHost;
    private Backend backend;

    public StandIns(int apiPort, int filesPort) {
        this.apiPort = apiPort;
        this.filesPort = filesPort;
    }

    public StandIns start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        files = HttpServer.create(new InetSocketAddress(loopback, filesPort), 0);
        api = HttpServer.create(new InetSocketAddress(loopback, apiPort), 0);
        uploadHost = new UploadHost();
        backend = new Backend(uploadHost, filesUrl());
        files.createContext("/", uploadHost);
        api.createContext("/", backend);
        files.setExecutor(pool);
        api.setExecutor(pool);
        files.start();
        api.start();
        return this;
    }

    /** Forgets every account, team, record, message and file. */
    public void reset() {
        backend.reset();
        uploadHost.reset();
    }

    public String lastVerificationCode() {
        return backend.lastVerificationCode();
    }

    public Backend backend() {
        return backend;
    }

    public UploadHost uploadHost() {
        return uploadHost;
    }

    /** The value for the setting yitisaas.api (MyRetrofit.GANK_URL). */
    public String apiUrl() {
        return "http://" + host() + ":" + api.getAddress().getPort() + "/";
    }

    /** The value for the setting yitisaas.files (MyRetrofit.QINIU_URL). */
    public String filesUrl() {
        return "http://" + uploadHostName() + "/";
    }

    /** The value for the setting yitisaas.upload (the Qiniu upload host of UploadFileToQiNiu). */
    public String uploadHostName() {
        return host() + ":" + files.getAddress().getPort();
    }

    /** Sets the System properties that point the app at these stand-ins. */
    public void pointAppAtThem() {
        System.setProperty("yitisaas.api", apiUrl());
        System.setProperty("yitisaas.files", filesUrl());
        System.setProperty("yitisaas.upload", uploadHostName());
    }

    private String host() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public static void main(String[] args) throws IOException {
        int apiPort = args.length > 0 ? Integer.parseInt(args[0]) : API_PORT;
        int filesPort = args.length > 1 ? Integer.parseInt(args[1]) : FILES_PORT;
        StandIns s = new StandIns(apiPort, filesPort).start();
        System.out.println("[stand-ins] backend at " + s.apiUrl() + ", upload and file host at " + s.filesUrl());
        System.out.println("[stand-ins] app settings: -Dyitisaas.api=" + s.apiUrl() + " -Dyitisaas.files=" + s.filesUrl()
                + " -Dyitisaas.upload=" + s.uploadHostName());
    }
}
