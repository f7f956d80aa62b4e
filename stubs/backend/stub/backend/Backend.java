// Stand-in for the app's own backend server (see the class comment below).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's own backend: the host MyRetrofit.GANK_URL that the Retrofit interfaces in
 * net/retrofit/api call. Every endpoint the app's code calls is here (the declared ones nothing calls are left
 * out), doing the real work on data kept in memory while it runs: accounts with SMS codes (printed on the console
 * in place of an SMS) and tokens, roles and identities, teams with pass code and QR image, members and wages,
 * work records and advances with their approval, totals and statistics computed from the records, messages
 * raised by those events, feedback, profile, account cancellation, articles and elevators (from data.json beside
 * this file) and the about data.
 * <p>
 * Conventions (notes/api.md): always HTTP 200, code 1 = success, the text in both "msg" and "message", objects in
 * "data" (and "object"), arrays in "list". The caller is found by the x-token header or a "token" field.
 * Decisions where the app leaves it open: money totals and statistics count approved (status 1) records only;
 * the calendar marks every record not rejected; a leader's invitation (joinTeam type "0") adds the person at once;
 * the QR text is "yitisaas-team:" + the pass code; audio_url comes back as full file-host URLs.
 */
public class Backend implements HttpHandler {

    static final String QR_PREFIX = "yitisaas-team:";

    static class User {
        int u_id;
        String u_name = "", phone = "", password = "", avatar = "";
        int role_type = 1, role_ta_id, role_tu_id, regist_type;
        boolean cancelled;
    }

    static class Team {
        int t_id, admin_id;
        String t_number, team_img;
    }

    /** One membership of an installer in a team (team_user_id). */
    static class Member {
        int id, t_id, u_id;
        String wages = "0";
        boolean active = true;
    }

    static class Record {
        int rw_id, u_id, t_id, team_user_id, type, status;
        String rw_time, rw_man_hour = "0", rw_money = "0", jz_money = "0", rw_remarks = "", audio_url = "";
        String add_time;
    }

    /** A message: msg_id 1 records and their approval, 2 system, 3 the user's feedback. */
    static class Log {
        int id, u_id, from_id, msg_id, record_id, type, is_read;
        String sketch = "", add_time, update_time = "", response = "";
    }

    static class Code {
        String code;
        int type;
        long sent;
    }

    private final UploadHost files;
    private final String filesUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<Integer, Team> teams = new HashMap<>();
    private final Map<Integer, Member> members = new HashMap<>();
    private final Map<Integer, Record> records = new HashMap<>();
    private final Map<Integer, Log> logs = new HashMap<>();
    private int nextId;
    private String lastCode;

    private JsonObject data;

    public Backend(UploadHost files, String filesUrl) {
        this.files = files;
        this.filesUrl = filesUrl;
        data = loadData();
    }

    public synchronized String lastVerificationCode() {
        return lastCode;
    }

    public synchronized void reset() {
        users.clear();
        tokens.clear();
        codes.clear();
        teams.clear();
        members.clear();
        records.clear();
        logs.clear();
        nextId = 0;
        lastCode = null;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.toLowerCase().startsWith("static/")) {
                sendBytes(ex, 200, "image/png", solidPng(path.hashCode()));
                return;
            }
            if (path.equalsIgnoreCase("Alife/Article/view")) {
                sendBytes(ex, 200, "text/html; charset=utf-8", articlePage(ex.getRequestURI().getQuery()));
                return;
            }
            Map<String, String> p = params(ex);
            String token = ex.getRequestHeaders().getFirst("x-token");
            if (token == null || token.isEmpty()) token = p.get("token");
            Map<String, Object> res;
            synchronized (this) {
                res = route(path.toLowerCase(), p, token, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            }
            if (res == null) {
                sendBytes(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            sendBytes(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendBytes(ex, 200, "application/json; charset=utf-8", gson.toJson(fail("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** JSON body or form fields, every value as a string (12, 12.0 and "12" alike). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{") && (type == null || !type.contains("form-urlencoded"))) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    p.put(e.getKey(), plain(v.getAsBigDecimal()));
                } else {
                    p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            String query = ex.getRequestURI().getRawQuery();
            for (String part : (body + "&" + (query == null ? "" : query)).split("&")) {
                if (part.isEmpty()) continue;
                String[] kv = part.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return p;
    }

    private Map<String, Object> route(String path, Map<String, String> p, String token, String base) {
        switch (path) {
            case "alife/index/login": return login(p);
            case "alife/index/register": return register(p);
            case "alife/user/sendverificationcode": return sendCode(p);
            case "alife/user/forgotpassword": return forgotPassword(p);
            case "alife/index/about": return about();
            case "alife/article/get_cat_list": return listOk(data.get("categories"));
            case "alife/article/get_article_list": return articleList(p, base);
            default:
        }
        User me = token == null ? null : userOf(token);
        if (me == null) return fail("登录已失效，请重新登录");
        switch (path) {
            case "alife/user/get_user_info": return ok("ok", userJson(me, token));
            case "alife/user/setroletype": return setRoleType(me, token, p);
            case "alife/user/useridentitylist": return userIdentityList(me, p);
            case "alife/user/updateinfo": return updateInfo(me, p);
            case "alife/user/passave": return joinTeam(me, token, p);
            case "alife/index/registered": return addMember(me, str(p, "mobile"), str(p, "u_name"), str(p, "wages"));
            case "alife/user/logoutteam": return logoutTeam(me, token);
            case "alife/user/usermanage": return userManage(me, p);
            case "alife/user/teamuserinfo": return teamUserInfo(me, p);
            case "alife/user/updwages": return updWages(me, p);
            case "alife/user/delteam": return delTeam(me, p);
            case "alife/user/recordworkinfo": return recordWorkInfo(me, p);
            case "alife/user/userplanning": return addWork(me, p);
            case "alife/ledger/del_ledger": return delLedger(me, p);
            case "alife/user/userhandlesave": return feedback(me, p);
            case "alife/user/cancel_account": return cancelAccount(me, p);
            case "alife/user/waitcheckrecordwork": return waitCheck(me, p);
            case "android/index/deletealiases": return ok("ok", null);
            case "alife/uploads/qiniutoken": return qiniuToken();
            case "alife/elevator/index": return elevators(p);
            case "alife/workrecored/get_message": return getMessage(me);
            case "alife/workrecored/get_log_list": return logList(me, p);
            case "alife/workrecored/set_log_read": return setLogRead(me, p);
            case "alife/workrecored/log_delete": return logDelete(me, p);
            case "alife/workrecored/teamuserindex": return teamUserIndex(me, p);
            case "alife/workrecored/turecorddata": return tuRecordData(me, p);
            case "alife/workrecored/recordlist": return recordList(me, p);
            case "alife/workrecored/setrwstatus": return setRWStatus(me, p);
            case "alife/workrecored/statisticslist": return statisticsList(me, p);
            case "alife/workrecored/get_reconciliation": return reconciliation(me, p);
            case "alife/workrecored/worker_list": return workerList(me, p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> sendCode(Map<String, String> p) {
        String phone = str(p, "u_phone");
        int type = num(p, "type");
        if (phone.isEmpty()) return fail("请输入手机号");
        User known = byPhone(phone);
        if (type == 1 && known != null) return fail("该手机号已注册");
        if (type == 2 && known == null) return fail("该手机号未注册");
        Code old = codes.get(phone);
        if (old != null && System.currentTimeMillis() - old.sent < 60_000) return fail("操作频繁，请稍后再试");
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.type = type;
        c.sent = System.currentTimeMillis();
        codes.put(phone, c);
        lastCode = c.code;
        System.out.println("[backend] SMS to " + phone + " (type " + type + "): verification code " + c.code);
        return ok("验证码已发送", null);
    }

    /** The code issued for this phone, good for 10 minutes and once; type 1 register, 2 password. */
    private boolean takeCode(String phone, String code, int type) {
        Code c = codes.get(phone);
        if (c == null || !c.code.equals(code) || c.type == 3 - type
                || System.currentTimeMillis() - c.sent > 600_000) return false;
        codes.remove(phone);
        return true;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = str(p, "mobile");
        if (phone.isEmpty() || str(p, "password").isEmpty()) return fail("请填写手机号和密码");
        if (byPhone(phone) != null) return fail("该手机号已注册");
        if (!takeCode(phone, str(p, "code"), 1)) return fail("验证码错误或已过期");
        User u = newUser(phone, str(p, "u_name"));
        u.password = str(p, "password");
        u.regist_type = num(p, "regist_type");
        addLog(u.u_id, 0, 2, 0, 0, "欢迎使用易梯，注册成功");
        return ok("注册成功", null);
    }

    private User newUser(String phone, String name) {
        User u = new User();
        u.u_id = ++nextId;
        u.phone = phone;
        u.u_name = name.isEmpty() ? phone : name;
        users.put(u.u_id, u);
        return u;
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = byPhone(str(p, "mobile"));
        if (u == null) return fail("账号不存在");
        if (u.password.isEmpty() || !u.password.equals(str(p, "password"))) return fail("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.u_id);
        return ok("登录成功", userJson(u, token));
    }

    private Map<String, Object> forgotPassword(Map<String, String> p) {
        String phone = str(p, "u_phone");
        User u = byPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (str(p, "password").isEmpty()) return fail("请输入新密码");
        if (!takeCode(phone, str(p, "code"), 2)) return fail("验证码错误或已过期");
        u.password = str(p, "password");
        return ok("密码修改成功", null);
    }

    private Map<String, Object> updateInfo(User me, Map<String, String> p) {
        if (p.containsKey("avatar")) me.avatar = str(p, "avatar");
        if (p.containsKey("u_name")) {
            if (str(p, "u_name").isEmpty()) return fail("名字不能为空");
            me.u_name = str(p, "u_name");
        }
        return ok("修改成功", null);
    }

    private Map<String, Object> cancelAccount(User me, Map<String, String> p) {
        if (!me.password.equals(str(p, "pwd"))) return fail("密码错误");
        me.cancelled = true;
        tokens.values().removeIf(id -> id == me.u_id);
        for (Member m : members.values()) {
            if (m.u_id == me.u_id) m.active = false;
        }
        Map<String, Object> reason = new LinkedHashMap<>();
        reason.put("u_id", me.u_id);
        reason.put("reason", str(p, "reason"));
        reason.put("app_suggest", str(p, "app_suggest"));
        System.out.println("[backend] account " + me.phone + " cancelled: " + reason);
        return ok("账号已注销", null);
    }

    // ---------------------------------------------------------------- roles, teams, members

    private Map<String, Object> setRoleType(User me, String token, Map<String, String> p) {
        int role = num(p, "role_type");
        if (role == 2) {
            if (me.role_ta_id == 0) me.role_ta_id = newTeam(me).t_id;
        } else if (role == 3) {
            if (me.role_tu_id == 0) me.role_tu_id = ++nextId;
        } else {
            return fail("身份错误");
        }
        me.role_type = role;
        return ok("切换成功", userJson(me, token));
    }

    private Map<String, Object> userIdentityList(User me, Map<String, String> p) {
        int roleId = num(p, "role_id");
        Map<String, Object> other = new LinkedHashMap<>();
        if (roleId == 1) {
            if (me.role_ta_id == 0) me.role_ta_id = newTeam(me).t_id;
            other.put("other_id", me.role_ta_id);
        } else if (roleId == 2) {
            if (me.role_tu_id == 0) me.role_tu_id = ++nextId;
            other.put("other_id", me.role_tu_id);
        } else {
            return fail("身份错误");
        }
        Map<String, Object> res = ok("创建成功", other);
        res.put("object", other);
        return res;
    }

    private Team newTeam(User admin) {
        Team t = new Team();
        t.t_id = ++nextId;
        t.admin_id = admin.u_id;
        do {
            t.t_number = String.format("%06d", random.nextInt(1_000_000));
        } while (teamByNumber(t.t_number) != null);
        t.team_img = files.put(qrPng(QR_PREFIX + t.t_number));
        teams.put(t.t_id, t);
        return t;
    }

    private Map<String, Object> joinTeam(User me, String token, Map<String, String> p) {
        String type = str(p, "type");
        if (type.equals("0")) return addMember(me, str(p, "phone"), str(p, "u_name"), str(p, "wages"));
        String number = str(p, "number").trim();
        if (number.startsWith(QR_PREFIX)) number = number.substring(QR_PREFIX.length());
        Team t = teamByNumber(number);
        if (t == null) return fail(type.equals("2") ? "无效的团队二维码" : "团队口令不存在");
        if (t.admin_id == me.u_id) return fail("不能加入自己的团队");
        if (memberOf(me) != null) return fail("您已加入团队，请先退出当前团队");
        if (me.role_tu_id == 0) me.role_tu_id = ++nextId;
        me.role_type = 3;
        newMember(t, me, "0");
        addLog(t.admin_id, me.u_id, 2, 0, 0, me.u_name + "加入了团队");
        return ok("加入团队成功", userJson(me, token));
    }

    /** A leader adds a person by phone to the team at once, creating the account if the phone is new. */
    private Map<String, Object> addMember(User me, String phone, String name, String wages) {
        Team t = teamOf(me);
        if (t == null) return fail("您还没有团队");
        if (phone.isEmpty()) return fail("请输入手机号");
        User u = byPhone(phone);
        if (u == null) {
            u = newUser(phone, name);
            u.regist_type = 1;
            System.out.println("[backend] account " + phone + " created by the leader; it sets its password with 忘记密码");
        }
        if (u.u_id == me.u_id) return fail("不能添加自己");
        if (memberOf(u) != null) return fail("该用户已加入团队");
        if (u.role_tu_id == 0) u.role_tu_id = ++nextId;
        if (u.role_type != 2) u.role_type = 3;
        newMember(t, u, money(dec(wages)));
        addLog(u.u_id, me.u_id, 2, 0, 0, me.u_name + "已将您加入团队");
        return ok("添加成功", null);
    }

    private Member newMember(Team t, User u, String wages) {
        Member m = new Member();
        m.id = ++nextId;
        m.t_id = t.t_id;
        m.u_id = u.u_id;
        m.wages = wages;
        members.put(m.id, m);
        return m;
    }

    private Map<String, Object> logoutTeam(User me, String token) {
        Member m = memberOf(me);
        if (m == null) return fail("您还未加入团队");
        m.active = false;
        addLog(teams.get(m.t_id).admin_id, me.u_id, 2, 0, 0, me.u_name + "退出了团队");
        return ok("已退出团队", userJson(me, token));
    }

    private Map<String, Object> userManage(User me, Map<String, String> p) {
        Team t = teamOf(me);
        if (t == null) return fail("您还没有团队");
        String search = str(p, "search").trim();
        List<Object> list = new ArrayList<>();
        for (Member m : teamMembers(t)) {
            User u = users.get(m.u_id);
            if (search.isEmpty() || u.u_name.contains(search) || u.phone.contains(search)) list.add(teamUserJson(m));
        }
        return listOk(page(list, num(p, "page"), num(p, "pageSize", 20)));
    }

    private Map<String, Object> teamUserInfo(User me, Map<String, String> p) {
        Member m = members.get(num(p, "tu_id"));
        if (m == null || !canSee(me, m)) return fail("成员不存在");
        return ok("ok", teamUserJson(m));
    }

    private Map<String, Object> updWages(User me, Map<String, String> p) {
        Member m = members.get(num(p, "team_user_id"));
        if (m == null || !m.active || teams.get(m.t_id).admin_id != me.u_id) return fail("成员不存在");
        BigDecimal wages = dec(str(p, "wages"));
        if (wages.signum() < 0) return fail("工资不能为负数");
        m.wages = money(wages);
        for (Record r : records.values()) {
            if (r.team_user_id == m.id && r.type == 0 && r.status == 0) {
                r.rw_money = money(dec(r.rw_man_hour).multiply(wages));
            }
        }
        addLog(m.u_id, me.u_id, 2, 0, 0, "您的日工资已调整为" + m.wages + "元");
        return ok("设置成功", null);
    }

    private Map<String, Object> delTeam(User me, Map<String, String> p) {
        Member m = members.get(num(p, "team_user_id"));
        if (m == null || !m.active || teams.get(m.t_id).admin_id != me.u_id) return fail("成员不存在");
        m.active = false;
        addLog(m.u_id, me.u_id, 2, 0, 0, "您已被移出" + me.u_name + "的团队");
        return ok("已移出团队", null);
    }

    // ---------------------------------------------------------------- records

    private Map<String, Object> addWork(User me, Map<String, String> p) {
        int type = num(p, "type");
        int rwId = num(p, "rw_id");
        String day = normDay(str(p, "date"));
        if (day == null) return fail("请选择日期");
        Record r;
        if (rwId != 0) {
            r = records.get(rwId);
            if (r == null || !canSee(me, r)) return fail("记录不存在");
            if (r.status == 1) return fail("已通过的记录不能修改");
        } else {
            r = new Record();
            r.u_id = me.u_id;
            Member m = me.role_type == 2 ? null : memberOf(me);
            Team own = me.role_type == 2 ? teamOf(me) : null;
            if (m != null) {
                r.t_id = m.t_id;
                r.team_user_id = m.id;
            } else if (own != null && type == 1) {
                r.t_id = own.t_id; // the leader's own bookkeeping (AddOutActivity)
            } else {
                return fail("您还未加入团队");
            }
        }
        r.type = type;
        r.rw_time = day;
        r.rw_remarks = str(p, "rw_remarks");
        r.audio_url = str(p, "audio_url");
        if (type == 0) {
            BigDecimal hours = dec(str(p, "rw_nan_hour"));
            if (hours.signum() <= 0) return fail("请填写工时");
            Member m = members.get(r.team_user_id);
            r.rw_man_hour = money(hours);
            r.rw_money = money(hours.multiply(dec(m == null ? "0" : m.wages)));
            r.jz_money = "0";
        } else {
            BigDecimal amount = dec(str(p, "rw_money"));
            if (amount.signum() <= 0) return fail("请填写金额");
            r.jz_money = money(amount);
            r.rw_money = "0";
            r.rw_man_hour = "0";
        }
        boolean ownBook = r.team_user_id == 0;
        r.status = ownBook ? 1 : 0;
        r.add_time = now();
        boolean isNew = rwId == 0;
        if (isNew) {
            r.rw_id = ++nextId;
            records.put(r.rw_id, r);
        }
        if (!ownBook) {
            String what = (type == 0 ? "记工" : "借支") + "(" + r.rw_time + ")";
            addLog(teams.get(r.t_id).admin_id, me.u_id, 1, r.rw_id, type,
                    me.u_name + (isNew ? "提交了" : "重新提交了") + what + "，请审核");
        }
        return ok(isNew ? "提交成功" : "修改成功", null);
    }

    /** The installer, or his team's leader, deletes a record while it is not approved. */
    private Map<String, Object> delLedger(User me, Map<String, String> p) {
        Record r = records.get(num(p, "rw_id"));
        if (r == null || !canSee(me, r)) return fail("记录不存在");
        if (r.status == 1) return fail("已通过的记录不能删除");
        records.remove(r.rw_id);
        return ok("删除成功", null);
    }

    private Map<String, Object> recordWorkInfo(User me, Map<String, String> p) {
        Record r = records.get(num(p, "rw_id"));
        if (r == null || !canSee(me, r)) return fail("记录不存在");
        return ok("ok", recordJson(r));
    }

    private Map<String, Object> setRWStatus(User me, Map<String, String> p) {
        int status = num(p, "status");
        if (status != 1 && status != 2) return fail("状态错误");
        List<Record> list = new ArrayList<>();
        for (String id : str(p, "ids").split(",")) {
            Record r = records.get(toInt(id));
            if (r == null || teams.get(r.t_id).admin_id != me.u_id) return fail("记录不存在");
            list.add(r);
        }
        for (Record r : list) {
            r.status = status;
            if (r.type == 0 && !str(p, "rw_money").isEmpty()) r.rw_money = money(dec(str(p, "rw_money")));
            if (r.u_id != me.u_id) {
                addLog(r.u_id, me.u_id, 1, r.rw_id, r.type, "您" + r.rw_time + "的" + (r.type == 0 ? "记工" : "借支")
                        + (status == 1 ? "已通过" : "已驳回"));
            }
        }
        return ok(status == 1 ? "审核通过" : "已驳回", null);
    }

    private Map<String, Object> teamUserIndex(User me, Map<String, String> p) {
        Member m = memberOf(me);
        if (m == null) return fail("您还未加入团队");
        return ok("ok", monthIndex(m, str(p, "date")));
    }

    private Map<String, Object> tuRecordData(User me, Map<String, String> p) {
        Member m = num(p, "tu_id") == 0 ? memberOf(me) : members.get(num(p, "tu_id"));
        if (m == null || !canSee(me, m)) return fail("成员不存在");
        return ok("ok", monthIndex(m, str(p, "date")));
    }

    /** A membership's month: totals of approved records, calendar marks, the month's records. */
    private Map<String, Object> monthIndex(Member m, String date) {
        String month = monthOf(date);
        List<Record> list = sorted(r -> r.team_user_id == m.id && r.rw_time.startsWith(month));
        BigDecimal hours = BigDecimal.ZERO, earned = BigDecimal.ZERO, advanced = BigDecimal.ZERO;
        Map<String, BigDecimal> days = new TreeMap<>();
        for (Record r : list) {
            if (r.status == 1) {
                hours = hours.add(dec(r.rw_man_hour));
                earned = earned.add(dec(r.rw_money));
                advanced = advanced.add(dec(r.jz_money));
            }
            if (r.status != 2 && r.type == 0) days.merge(r.rw_time, dec(r.rw_man_hour), BigDecimal::add);
        }
        List<Object> calendar = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : days.entrySet()) {
            Map<String, Object> c = new LinkedHashMap<>();
            String[] ymd = e.getKey().split("-");
            c.put("rw_time", e.getKey());
            c.put("year", toInt(ymd[0]));
            c.put("month", toInt(ymd[1]));
            c.put("day", toInt(ymd[2]));
            c.put("rw_man_hour", money(e.getValue()));
            calendar.add(c);
        }
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("allWorkNumber", money(hours));
        index.put("allWillMoney", money(earned));
        index.put("getMoney", money(advanced));
        index.put("surplusMoney", money(earned.subtract(advanced)));
        index.put("calendarList", calendar);
        index.put("list", list.stream().map(this::recordJson).collect(Collectors.toList()));
        index.put("userInfo", teamUserJson(m));
        return index;
    }

    private Map<String, Object> recordList(User me, Map<String, String> p) {
        Team t = me.role_type == 2 ? teamOf(me) : null;
        int tuId = num(p, "tu_id");
        String date = str(p, "date");
        if (num(p, "type") == 1) return statisticsByDay(t, date);
        Predicate<Record> where = r -> (t != null ? r.t_id == t.t_id : r.u_id == me.u_id)
                && (tuId == 0 || r.team_user_id == tuId)
                && (!p.containsKey("status") || r.status == num(p, "status"))
                && (date.isEmpty() || date.contains("全部") || matchesDate(r.rw_time, date));
        List<Record> list = page(sorted(where), num(p, "page"), num(p, "size", 10));
        return listOk(byDay(list));
    }

    /** StatisticsListActivity: per day, per member sums of the team's approved records. */
    private Map<String, Object> statisticsByDay(Team t, String date) {
        if (t == null) return fail("您还没有团队");
        String[] ym = date.split("-");
        String prefix = ym.length < 1 || ym[0].contains("全部") ? ""
                : ym.length < 2 || ym[1].contains("全部") ? ym[0] + "-" : monthOf(date);
        Map<String, Map<Integer, List<Record>>> days = new TreeMap<>(Comparator.reverseOrder());
        for (Record r : sorted(r -> r.t_id == t.t_id && r.team_user_id != 0 && r.status == 1 && r.rw_time.startsWith(prefix))) {
            days.computeIfAbsent(r.rw_time, k -> new LinkedHashMap<>()).computeIfAbsent(r.team_user_id, k -> new ArrayList<>()).add(r);
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, Map<Integer, List<Record>>> day : days.entrySet()) {
            List<Object> rows = new ArrayList<>();
            for (List<Record> rs : day.getValue().values()) rows.add(sumRow(rs, day.getKey()));
            groups.add(group(day.getKey(), rows));
        }
        return listOk(groups);
    }

    /** One summary row for some records of one membership. */
    private Map<String, Object> sumRow(List<Record> rs, String time) {
        BigDecimal hours = BigDecimal.ZERO, earned = BigDecimal.ZERO, advanced = BigDecimal.ZERO;
        for (Record r : rs) {
            hours = hours.add(dec(r.rw_man_hour));
            earned = earned.add(dec(r.rw_money));
            advanced = advanced.add(dec(r.jz_money));
        }
        Map<String, Object> row = recordJson(rs.get(0));
        String[] ymd = time.split("-");
        row.put("rw_id", 0);
        row.put("type", 0);
        row.put("rw_time", time);
        row.put("year", toInt(ymd[0]));
        row.put("month", ymd.length > 1 ? toInt(ymd[1]) : 0);
        row.put("day", ymd.length > 2 ? toInt(ymd[2]) : 0);
        row.put("rw_man_hour", money(hours));
        row.put("rw_money", money(earned));
        row.put("jz_money", money(advanced));
        row.put("sy_money", money(earned.subtract(advanced)));
        row.put("rw_remarks", "");
        row.put("audio_url", "");
        return row;
    }

    private Map<String, Object> statisticsList(User me, Map<String, String> p) {
        Member m = num(p, "tu_id") == 0 ? memberOf(me) : members.get(num(p, "tu_id"));
        if (m == null || !canSee(me, m)) return fail("成员不存在");
        Map<String, List<Record>> months = new TreeMap<>(Comparator.reverseOrder());
        for (Record r : sorted(r -> r.team_user_id == m.id && r.status == 1)) {
            months.computeIfAbsent(r.rw_time.substring(0, 7), k -> new ArrayList<>()).add(r);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<Record>> e : months.entrySet()) rows.add(sumRow(e.getValue(), e.getKey()));
        return listOk(page(rows, num(p, "page"), num(p, "size", 20)));
    }

    private Map<String, Object> waitCheck(User me, Map<String, String> p) {
        Team t = teamOf(me);
        if (t == null) return fail("您还没有团队");
        String time = str(p, "time");
        int userId = num(p, "user_id");
        return listOk(byDay(sorted(r -> r.t_id == t.t_id && r.status == 0
                && (time.isEmpty() || matchesDate(r.rw_time, time)) && (userId == 0 || r.u_id == userId))));
    }

    /** CheckWaitFragment (status 0): the pending records; CheckOverFragment (1): per member sums of approved. */
    private Map<String, Object> reconciliation(User me, Map<String, String> p) {
        Team t = teamOf(me);
        if (t == null) return fail("您还没有团队");
        String[] range = monthRange(str(p, "time"));
        Predicate<Record> inRange = r -> r.team_user_id != 0 && r.t_id == t.t_id
                && r.rw_time.substring(0, 7).compareTo(range[0]) >= 0 && r.rw_time.substring(0, 7).compareTo(range[1]) <= 0;
        List<Object> list = new ArrayList<>();
        if (num(p, "status") == 0) {
            for (Record r : sorted(inRange.and(r -> r.status == 0))) list.add(recUser(recordJson(r), r));
        } else {
            Map<Integer, List<Record>> byMember = new LinkedHashMap<>();
            for (Record r : sorted(inRange.and(r -> r.status == 1))) {
                byMember.computeIfAbsent(r.team_user_id, k -> new ArrayList<>()).add(r);
            }
            for (List<Record> rs : byMember.values()) {
                Map<String, Object> row = recUser(sumRow(rs, range[0] + "至" + range[1]), rs.get(0));
                row.put("money", row.get("rw_money"));
                row.put("duration", row.get("rw_man_hour"));
                row.put("mount", row.get("jz_money"));
                list.add(row);
            }
        }
        return listOk(page(list, num(p, "page"), num(p, "pageSize", 99)));
    }

    private Map<String, Object> recUser(Map<String, Object> row, Record r) {
        row.put("u_id", r.u_id);
        row.put("status", r.status);
        return row;
    }

    /** TeamUserPagerFragment: status 0 the user's (a leader's: the team's) records, 1 per month sums of the approved ones. */
    private Map<String, Object> workerList(User me, Map<String, String> p) {
        int userId = num(p, "user_id") == 0 ? me.u_id : num(p, "user_id");
        Team t = teamOf(me);
        if (userId != me.u_id && (t == null || sorted(r -> r.t_id == t.t_id && r.u_id == userId).isEmpty())) {
            return fail("成员不存在");
        }
        // a leader asking with the own id (the leader workbench): the team members' records
        Predicate<Record> whose = userId == me.u_id && me.role_type == 2 && t != null
                ? r -> r.t_id == t.t_id && r.team_user_id != 0 : r -> r.u_id == userId && r.team_user_id != 0;
        List<Object> list = new ArrayList<>();
        if (num(p, "status") == 0) {
            for (Record r : sorted(whose)) list.add(recUser(recordJson(r), r));
        } else {
            // per month and member
            Map<String, List<Record>> months = new TreeMap<>(Comparator.reverseOrder());
            for (Record r : sorted(whose.and(r -> r.status == 1))) {
                months.computeIfAbsent(r.rw_time.substring(0, 7) + "/" + r.team_user_id, k -> new ArrayList<>()).add(r);
            }
            for (Map.Entry<String, List<Record>> e : months.entrySet()) {
                list.add(recUser(sumRow(e.getValue(), e.getKey().split("/")[0]), e.getValue().get(0)));
            }
        }
        return listOk(page(list, num(p, "page"), num(p, "pageSize", 20)));
    }

    private List<Record> sorted(Predicate<Record> where) {
        return records.values().stream().filter(where)
                .sorted(Comparator.comparing((Record r) -> r.rw_time).thenComparingInt(r -> r.rw_id).reversed())
                .collect(Collectors.toList());
    }

    /** Records already sorted newest first, as WaitCheckDayModel groups of one day each. */
    private List<Object> byDay(List<Record> list) {
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Record r : list) days.computeIfAbsent(r.rw_time, k -> new ArrayList<>()).add(recordJson(r));
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) groups.add(group(e.getKey(), e.getValue()));
        return groups;
    }

    private static Map<String, Object> group(String date, List<Object> list) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("date", date);
        g.put("list", list);
        g.put("selected", 0);
        g.put("expand", true);
        g.put("isExpand", true);
        return g;
    }

    // ---------------------------------------------------------------- messages, feedback

    private Log addLog(int to, int from, int msgId, int recordId, int type, String sketch) {
        Log l = new Log();
        l.id = ++nextId;
        l.u_id = to;
        l.from_id = from;
        l.msg_id = msgId;
        l.record_id = recordId;
        l.type = type;
        l.sketch = sketch;
        l.add_time = now();
        logs.put(l.id, l);
        return l;
    }

    /** A msg_id 1 log still waits for its reader: the leader's until the record is checked, the member's while rejected. */
    private boolean waiting(Log l) {
        Record r = records.get(l.record_id);
        if (r == null) return false;
        return r.u_id == l.u_id ? r.status == 2 : r.status == 0;
    }

    private List<Log> logsOf(User me, int msgId) {
        return logs.values().stream().filter(l -> l.u_id == me.u_id && l.msg_id == msgId)
                .sorted(Comparator.comparingInt((Log l) -> l.id).reversed()).collect(Collectors.toList());
    }

    private Map<String, Object> logList(User me, Map<String, String> p) {
        int status = num(p, "status");
        List<Log> list = logsOf(me, num(p, "msg_id", 1)).stream()
                .filter(l -> status == 0 || (status == 2) == waiting(l)).collect(Collectors.toList());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", page(list, num(p, "page"), num(p, "pageSize", 10)).stream().map(this::logJson).collect(Collectors.toList()));
        bean.put("count", list.stream().filter(l -> l.is_read == 0).count());
        return ok("ok", bean);
    }

    private Map<String, Object> setLogRead(User me, Map<String, String> p) {
        for (Log l : selectLogs(me, p)) l.is_read = 1;
        return ok("已读", null);
    }

    private Map<String, Object> logDelete(User me, Map<String, String> p) {
        for (Log l : selectLogs(me, p)) logs.remove(l.id);
        return ok("删除成功", null);
    }

    /** The caller's logs with the given ids, or all of category catID when ids is empty. */
    private List<Log> selectLogs(User me, Map<String, String> p) {
        String ids = str(p, "ids").trim();
        if (ids.isEmpty()) return logsOf(me, num(p, "catID"));
        List<String> wanted = Arrays.asList(ids.split(","));
        return logs.values().stream().filter(l -> l.u_id == me.u_id && wanted.contains(String.valueOf(l.id)))
                .collect(Collectors.toList());
    }

    private Map<String, Object> getMessage(User me) {
        String[] names = {"", "记工消息", "系统消息", "我的反馈"};
        List<Object> list = new ArrayList<>();
        long unread = 0;
        for (int msgId = 1; msgId <= 3; msgId++) {
            List<Log> ls = logsOf(me, msgId);
            long n = ls.stream().filter(l -> l.is_read == 0).count();
            unread += n;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msg_id", msgId);
            m.put("msg_name", names[msgId]);
            m.put("msg_info", ls.isEmpty() ? "暂无消息" : ls.get(0).sketch);
            m.put("msg_img", "");
            m.put("add_time", ls.isEmpty() ? "" : ls.get(0).add_time);
            m.put("not_read_num", n);
            list.add(m);
        }
        Team t = me.role_type == 2 ? teamOf(me) : null;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        bean.put("total_not_read_num", unread);
        bean.put("wait_check_num", t == null ? 0 : sorted(r -> r.t_id == t.t_id && r.status == 0).size());
        return ok("ok", bean);
    }

    private Map<String, Object> feedback(User me, Map<String, String> p) {
        if (str(p, "handletext").trim().isEmpty()) return fail("请输入反馈内容");
        addLog(me.u_id, me.u_id, 3, 0, 0, str(p, "handletext")).is_read = 1;
        System.out.println("[backend] feedback from " + me.phone + ": " + str(p, "handletext"));
        return ok("提交成功，感谢您的反馈", null);
    }

    /** Answers a feedback (no app screen does this; for tests and the console). */
    public synchronized void replyFeedback(int logId, String response) {
        Log l = logs.get(logId);
        l.response = response;
        l.update_time = now();
        l.is_read = 0;
    }

    // ---------------------------------------------------------------- uploads, articles, about

    private Map<String, Object> qiniuToken() {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("token", files.issueToken());
        return ok("ok", t);
    }

    private Map<String, Object> about() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("showJPushNotice", 0);
        a.put("showSystemNotice", 0);
        a.put("describe", "易梯是电梯安装维保团队的记工助手：安装工记录工时和借支，班组长审核记录、管理成员和工资。");
        a.put("serverWechat", "yiti-service");
        a.put("contactUs", "400-000-0000");
        return ok("ok", a);
    }

    private JsonObject loadData() {
        try {
            Path file = Paths.get(System.getProperty("yitisaas.data", "stubs/backend/stub/backend/data.json"));
            if (Files.exists(file)) return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
                if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("[backend] data.json not found: no articles, no elevators");
        return new JsonObject();
    }

    private Map<String, Object> articleList(Map<String, String> p, String base) {
        int cat = num(p, "cat_id");
        List<Object> list = new ArrayList<>();
        for (Object o : asList(data.get("articles"))) {
            @SuppressWarnings("unchecked") Map<String, Object> a = (Map<String, Object>) o;
            if (toInt(String.valueOf(a.get("cat_id"))) != cat) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            int id = toInt(String.valueOf(a.get("article_id")));
            row.put("article_id", id);
            row.put("article_title", a.get("article_title"));
            row.put("article_time", a.get("article_time"));
            row.put("article_img", a.get("article_img"));
            row.put("article_link", base + "Alife/Article/view?id=" + id);
            list.add(row);
        }
        list.sort(Comparator.comparing((Object o) -> String.valueOf(((Map<?, ?>) o).get("article_time"))).reversed());
        return listOk(page(list, num(p, "page"), num(p, "pageSize", 10)));
    }

    /** ElevatorListActivity: a project's elevators (projectId 0 = all), keyWord on code, number or unit. */
    private Map<String, Object> elevators(Map<String, String> p) {
        int project = num(p, "projectId");
        String key = str(p, "keyWord").trim();
        JsonArray list = new JsonArray();
        if (data.has("elevators")) {
            for (JsonElement e : data.getAsJsonArray("elevators")) {
                JsonObject o = e.getAsJsonObject();
                String text = o.get("device_code").getAsString() + o.get("ladder_number").getAsString() + o.get("unit_number").getAsString();
                if ((project == 0 || o.get("project_id").getAsInt() == project) && text.contains(key)) list.add(o);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        return ok("ok", page);
    }

    private byte[] articlePage(String query) {
        String id = query == null ? "" : query.replaceFirst("^.*id=", "").split("&")[0];
        for (Object o : asList(data.get("articles"))) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (String.valueOf(toInt(String.valueOf(a.get("article_id")))).equals(id)) {
                return ("<html><head><meta charset=\"utf-8\"><title>" + a.get("article_title") + "</title></head><body><h3>"
                        + a.get("article_title") + "</h3><p>" + a.get("article_time") + "</p><p>" + a.get("content")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        return "<html><body>文章不存在</body></html>".getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private List<Object> asList(JsonElement e) {
        return e == null ? new ArrayList<>() : gson.fromJson(e, List.class);
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> userJson(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("u_id", u.u_id);
        m.put("u_name", u.u_name);
        m.put("phone", u.phone);
        m.put("avatar", u.avatar);
        m.put("token", token);
        m.put("role_type", u.role_type);
        m.put("role_ta_id", u.role_ta_id);
        m.put("role_tu_id", u.role_tu_id);
        m.put("regist_type", u.regist_type);
        Team t = null;
        Member mem = null;
        if (u.role_type == 2) {
            t = teamOf(u);
        } else if (u.role_type == 3) {
            mem = memberOf(u);
            if (mem != null) t = teams.get(mem.t_id);
        }
        User admin = t == null ? null : users.get(t.admin_id);
        m.put("team_user_id", mem == null ? 0 : mem.id);
        m.put("wages", mem == null ? "0" : mem.wages);
        m.put("team_admin_name", admin == null ? "" : admin.u_name);
        m.put("team_admin_phone", admin == null ? "" : admin.phone);
        m.put("t_number", t == null ? "" : t.t_number);
        m.put("team_img", t == null ? "" : t.team_img);
        return m;
    }

    private Map<String, Object> teamUserJson(Member m) {
        User u = users.get(m.u_id);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("team_user_id", m.id);
        j.put("team_user_name", u.u_name);
        j.put("team_user_phone", u.phone);
        j.put("user_avatar", u.avatar);
        j.put("user_id", String.valueOf(u.u_id));
        j.put("wages", m.wages);
        return j;
    }

    private Map<String, Object> recordJson(Record r) {
        User u = users.get(r.u_id);
        Member m = members.get(r.team_user_id);
        String[] ymd = r.rw_time.split("-");
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("rw_id", r.rw_id);
        j.put("user_id", r.u_id);
        j.put("team_id", r.t_id);
        j.put("team_user_id", r.team_user_id);
        j.put("type", r.type);
        j.put("status", r.status);
        j.put("rw_time", r.rw_time);
        j.put("rw_man_hour", r.rw_man_hour);
        j.put("wages", m == null ? "0" : m.wages);
        j.put("rw_money", r.rw_money);
        j.put("jz_money", r.jz_money);
        j.put("sy_money", money(dec(r.rw_money).subtract(dec(r.jz_money))));
        j.put("rw_remarks", r.rw_remarks);
        j.put("audio_url", Arrays.stream(r.audio_url.split(",")).filter(s -> !s.isEmpty())
                .map(s -> s.startsWith("http") ? s : filesUrl + s).collect(Collectors.joining(",")));
        j.put("u_name", u.u_name);
        j.put("phone", u.phone);
        j.put("team_user_name", u.u_name);
        j.put("team_user_phone", u.phone);
        j.put("user_avatar", u.avatar);
        j.put("year", toInt(ymd[0]));
        j.put("month", toInt(ymd[1]));
        j.put("day", toInt(ymd[2]));
        j.put("selected", 0);
        j.put("add_time", r.add_time);
        return j;
    }

    private Map<String, Object> logJson(Log l) {
        User from = users.get(l.from_id);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", l.id);
        j.put("msg_id", l.msg_id);
        j.put("record_id", l.record_id);
        j.put("type", l.type);
        j.put("is_read", l.is_read);
        j.put("avatar", from == null ? "" : from.avatar);
        j.put("u_name", from == null ? "系统" : from.u_name);
        j.put("sketch", l.sketch);
        j.put("add_time", l.add_time);
        j.put("update_time", l.update_time);
        j.put("response", l.response);
        return j;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> res = envelope(1, msg);
        res.put("data", data);
        return res;
    }

    private static Map<String, Object> listOk(Object list) {
        Map<String, Object> res = envelope(1, "ok");
        res.put("list", list);
        return res;
    }

    private static Map<String, Object> fail(String msg) {
        return envelope(0, msg);
    }

    private static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("code", code);
        res.put("status", code);
        res.put("msg", msg);
        res.put("message", msg);
        return res;
    }

    // ---------------------------------------------------------------- lookups and values

    private User userOf(String token) {
        Integer id = tokens.get(token);
        User u = id == null ? null : users.get(id);
        return u == null || u.cancelled ? null : u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (!u.cancelled && u.phone.equals(phone)) return u;
        }
        return null;
    }

    private Team teamByNumber(String number) {
        for (Team t : teams.values()) {
            if (t.t_number.equals(number)) return t;
        }
        return null;
    }

    /** The team the user leads. */
    private Team teamOf(User u) {
        return teams.get(u.role_ta_id);
    }

    /** The user's present membership as installer. */
    private Member memberOf(User u) {
        for (Member m : members.values()) {
            if (m.active && m.u_id == u.u_id) return m;
        }
        return null;
    }

    private List<Member> teamMembers(Team t) {
        return members.values().stream().filter(m -> m.active && m.t_id == t.t_id)
                .sorted(Comparator.comparingInt(m -> m.id)).collect(Collectors.toList());
    }

    private boolean canSee(User me, Member m) {
        return m.u_id == me.u_id || teams.get(m.t_id).admin_id == me.u_id;
    }

    private boolean canSee(User me, Record r) {
        return r.u_id == me.u_id || teams.get(r.t_id).admin_id == me.u_id;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * size;
        if (size <= 0 || from >= list.size()) return size <= 0 ? list : new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> p, String key) {
        return num(p, key, 0);
    }

    private static int num(Map<String, String> p, String key, int otherwise) {
        String v = str(p, key).trim();
        return v.isEmpty() ? otherwise : toInt(v);
    }

    private static int toInt(String v) {
        try {
            return new BigDecimal(v.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }

    /** "600", "150.5": two decimals at most, no trailing zeros. */
    private static String money(BigDecimal v) {
        return plain(v.setScale(2, RoundingMode.HALF_UP));
    }

    private static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "2021-7-5" (or "2021-07-05") as "2021-07-05"; null if it is not a date. */
    private static String normDay(String date) {
        String[] ymd = date.trim().split("-");
        if (ymd.length < 3) return null;
        int y = toInt(ymd[0]), m = toInt(ymd[1]), d = toInt(ymd[2].split(" ")[0]);
        if (y <= 0 || m < 1 || m > 12 || d < 1 || d > 31) return null;
        return String.format("%04d-%02d-%02d", y, m, d);
    }

    /** "2021-7" or a full day as "2021-07"; the present month when empty. */
    private static String monthOf(String date) {
        String[] ym = date.trim().split("-");
        if (ym.length < 2) return new SimpleDateFormat("yyyy-MM").format(new Date());
        return String.format("%04d-%02d", toInt(ym[0]), toInt(ym[1]));
    }

    /** A day "2021-7-5" matches that day, a month "2021-7" the whole month. */
    private static boolean matchesDate(String rwTime, String date) {
        String day = normDay(date);
        return day != null ? rwTime.equals(day) : rwTime.startsWith(monthOf(date));
    }

    /** "2021年7月至2021年8月" as {"2021-07", "2021-08"}; "至" alone (labels not filled yet) as the current month. */
    private static String[] monthRange(String time) {
        String[] parts = time.split("至", -1);
        String from = monthOf(parts[0].replace("年", "-").replace("月", ""));
        String to = parts.length > 1 ? monthOf(parts[1].replace("年", "-").replace("月", "")) : from;
        return new String[]{from, to};
    }

    // ---------------------------------------------------------------- pictures

    /** The team's QR code as a PNG; its text is what the app sends back as joinTeam "number". */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain one-colour picture for the articles' relative image paths. */
    static byte[] solidPng(int seed) {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        int colour = 0x406080 + (seed & 0x3f3f3f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) img.setRGB(x, y, colour);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
