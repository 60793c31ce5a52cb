// Stand-in replacement of the app's server (its lllw/ backend): the in-memory state, seeded from
// data.json, and the work of every .do endpoint the app's screens call.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Keeps a server's whole state in memory, loaded once from a JSON file, and answers each .do
 * request path through handle. The constructor numbers every community's buildings, floors and
 * rooms with hierarchical ids (a community's id, then "-1", "-2"…) and turns each room's owner and
 * residents into user-room relations, which later calls read and change. handle reads trimmed form
 * fields from a Call. It returns a JSON body, usually {"rows": [...]}, or null, may set the reply
 * message and a new session token on the Call, and signals bad input by throwing Fail with a
 * status and message. Login and register map a random hex token to a user id. Endpoints that need
 * a user take an explicit id field or fall back to that session. SMS codes are printed to standard
 * output instead of being sent, and each is removed once it matches.
 */
final class Store {

    /** An error answer: the envelope gets this status and the (Chinese) message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) { super(message); this.status = status; }
    }

    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) { this.name = name; this.bytes = bytes; }
    }

    /** One request: form fields, file parts and session token; message/newToken go into the reply. */
    static final class Call {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        String token;
        String message = "操作成功";
        String newToken;

        String get(String key) { return p.containsKey(key) ? p.get(key).trim() : ""; }
    }

    private static final String[] LEVELS = {"buildings", "floors", "rooms"};
    private static final String[] NAMES = {"floorName", "layerName", "roomName"};

    final Path filesDir;
    final Path uploadDir;
    private final List<JsonObject> users, provinces, communities, banners, announcements, graphics,
            feedback, comments, repairTypes;
    private final List<JsonObject> relations = new ArrayList<>();
    private final List<JsonObject> repairs = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final JsonObject version;
    // buildings, floors and rooms by id ("11-1", "11-1-2", "11-1-2-1")
    private final Map<String, JsonObject> nodes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Store(Path data, Path uploadDir) throws IOException {
        this.filesDir = data.toAbsolutePath().getParent().resolve("files");
        this.uploadDir = uploadDir;
        JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(data), "UTF-8")).getAsJsonObject();
        users = list(d, "users");
        provinces = list(d, "provinces");
        communities = list(d, "communities");
        banners = list(d, "banners");
        announcements = list(d, "announcements");
        graphics = list(d, "graphics");
        feedback = list(d, "feedback");
        comments = list(d, "comments");
        repairTypes = list(d, "repairTypes");
        version = d.getAsJsonObject("version");
        for (JsonObject c : communities) {
            index(c, 0);
        }
    }

    /** Gives buildings, floors and rooms their ids; room owners and residents become relations. */
    private void index(JsonObject parent, int level) {
        if (level == LEVELS.length || !parent.has(LEVELS[level])) return;
        int i = 0;
        for (JsonElement e : parent.getAsJsonArray(LEVELS[level])) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("id", s(parent, "id") + "-" + (++i));
            n.addProperty("parent", s(parent, "id"));
            n.addProperty("level", level);
            nodes.put(s(n, "id"), n);
            if (level == 2 && n.has("owner")) {
                String owner = s(find(users, "phone", s(n, "owner")), "id");
                n.addProperty("ownerId", owner);
                relations.add(relation(owner, n, "1", null));
            }
            if (level == 2 && n.has("residents")) {
                for (JsonElement r : n.getAsJsonArray("residents")) {
                    JsonObject o = r.getAsJsonObject();
                    relations.add(relation(s(find(users, "phone", s(o, "phone")), "id"), n, s(o, "typeNo"), s(o, "userName")));
                }
            }
            index(n, level + 1);
        }
    }

    JsonElement handle(String path, Call c) throws IOException {
        switch (path) {
            case "banner/list.do":
                return rows(banners);
            case "repair/repairTypeList.do":
                return rows(repairTypes);
            case "repair/list.do": {
                String uid = userId(c, "userId"), xq = c.get("xiaoquId");
                List<JsonObject> l = new ArrayList<>();
                for (int i = repairs.size() - 1; i >= 0; i--) {
                    JsonObject r = repairs.get(i);
                    if (uid.equals(s(r, "userId")) && (xq.isEmpty() || xq.equals(s(r, "xiaoquId")))) {
                        JsonObject v = r.deepCopy();
                        v.addProperty("reTypeNo", s(find(repairTypes, "id", s(r, "reTypeNo")), "dictName"));
                        l.add(v);
                    }
                }
                return rows(l);
            }
            case "repair/applyRepair.do": {
                JsonObject u = sessionUser(c);
                need(communities, c.get("xiaoquId"), "小区");
                need(repairTypes, c.get("reTypeNo"), "报修类型");
                if (c.get("faultInformation").isEmpty()) throw new Fail(400, "请输入故障信息");
                String time = millis(c.get("appointmentTime"));
                repairs.add(o("id", newId(), "userId", s(u, "id"), "xiaoquId", c.get("xiaoquId"), "path", saveFiles(c),
                        "appointmentTime", time, "reTypeNo", c.get("reTypeNo"), "stTypeNo", "0", "createTime", now(),
                        "createPerson", name(u), "faultInformation", c.get("faultInformation")));
                c.message = "报修成功";
                return null;
            }
            case "repair/completeRepair.do": {
                JsonObject r = need(repairs, c.get("id"), "报修记录");
                if (!c.get("stTypeNo").matches("[0123]")) throw new Fail(400, "维修状态不正确");
                // 3 = reported again (RepairAct's 复报): booked again
                r.addProperty("stTypeNo", "3".equals(c.get("stTypeNo")) ? "0" : c.get("stTypeNo"));
                r.addProperty("updateTime", now());
                return null;
            }
            case "banner/ResidentialQuartersState.do": {
                String uid = userId(c, "userId");
                Map<String, String> state = new LinkedHashMap<>();
                for (JsonObject r : relations) {
                    if (!uid.equals(s(r, "userId"))) continue;
                    String q = s(r, "requId"), t = s(r, "typeNo"), old = state.get(q);
                    // approved (1) beats pending (0) beats refused (2)
                    state.put(q, old == null || "102".indexOf(t) < "102".indexOf(old) ? t : old);
                }
                List<JsonObject> l = new ArrayList<>();
                for (Map.Entry<String, String> e : state.entrySet()) {
                    l.add(o("id", e.getKey(), "requId", e.getKey(), "typeNo", e.getValue(),
                            "quartersName", s(find(communities, "id", e.getKey()), "quartersName")));
                }
                return rows(l);
            }
            case "appeal/publishComplaint.do": {
                String uid = userId(c, "userId");
                need(communities, c.get("xiaoquId"), "小区");
                if (c.get("appealContent").isEmpty()) throw new Fail(400, "请输入投诉内容");
                complaints.add(o("id", newId(), "userId", uid, "xiaoquId", c.get("xiaoquId"),
                        "appealContent", c.get("appealContent"), "path", saveFiles(c), "createTime", now()));
                c.message = "提交成功";
                return null;
            }
            case "announcement/list.do":
                return rows(articles(announcements, c.get("xiaoquId")));
            case "announcement/details.do":
                return article(need(announcements, c.get("id"), "公告"));
            case "graphic/list.do":
                return rows(articles(graphics, c.get("xiaoquId")));
            case "graphic/details.do":
                return article(need(graphics, c.get("id"), "内容"));
            case "residentialQuarters/list.do": {
                List<JsonObject> l = new ArrayList<>(communities);
                if (!c.get("latitude").isEmpty() && !c.get("longitude").isEmpty()) {
                    final double lat, lng;
                    try {
                        lat = Double.parseDouble(c.get("latitude"));
                        lng = Double.parseDouble(c.get("longitude"));
                    } catch (NumberFormatException e) {
                        throw new Fail(400, "经纬度格式不正确");
                    }
                    Collections.sort(l, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return Double.compare(dist(a, lat, lng), dist(b, lat, lng));
                        }
                    });
                }
                return rows(villages(l));
            }
            case "residentialQuarters/listByName.do": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject q : communities) {
                    if (s(q, "quartersName").contains(c.get("quartersName"))) l.add(q);
                }
                return rows(villages(l));
            }
            case "residentialQuarters/floorRoom.do": {
                // a community's buildings, a building's floors or a floor's rooms
                JsonObject parent = !c.get("layerId").isEmpty() ? nodes.get(c.get("layerId"))
                        : !c.get("floorId").isEmpty() ? nodes.get(c.get("floorId"))
                        : find(communities, "id", c.get("ResidentialQuartersId"));
                int level = parent == null ? LEVELS.length : parent.has("level") ? parent.get("level").getAsInt() + 1 : 0;
                if (level >= LEVELS.length || !parent.has(LEVELS[level])) throw new Fail(404, "楼层信息不存在");
                JsonArray a = new JsonArray();
                for (JsonElement e : parent.getAsJsonArray(LEVELS[level])) {
                    a.add(o("id", s(e.getAsJsonObject(), "id"), NAMES[level], s(e.getAsJsonObject(), "name")));
                }
                return a;
            }
            case "residentialQuarters/deleteUserRelationship.do": {
                String uid = userId(c, "userId");
                if (!removeAll(relations, "userId", uid, "requId", c.get("xiaoQuId"))) throw new Fail(404, "未找到该小区");
                c.message = "删除成功";
                return null;
            }
            case "residentialQuarters/getProvinceList.do":
                return rows(cities(provinces));
            case "residentialQuarters/getCityOrXQList.do": {
                if (!c.get("provinceCode").isEmpty()) {
                    JsonObject p = find(provinces, "code", c.get("provinceCode"));
                    if (p == null) throw new Fail(404, "省份不存在");
                    return rows(cities(list(p, "counties")));
                }
                if (c.get("cityId").isEmpty()) throw new Fail(400, "请先选择省份或县区");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject q : communities) {
                    if (c.get("cityId").equals(s(q, "countyId"))) l.add(q);
                }
                return rows(villages(l));
            }
            case "reply/msgList.do": {
                String uid = userId(c, "userId");
                List<JsonObject> l = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject m = comments.get(i);
                    if (!uid.equals(s(m, "beenUserId"))) continue;
                    JsonObject from = find(users, "id", s(m, "userId"));
                    l.add(o("type", s(m, "type"), "messageId", s(m, "messageId"), "userId", s(m, "userId"),
                            "userName", name(from), "commentContent", s(m, "commentContent"),
                            "commentTime", s(m, "commentTime"), "path", s(from, "icon")));
                }
                return rows(l);
            }
            case "residentialQuarters/getTelphoneNo.do": {
                JsonObject q = need(communities, c.get("xiaoQuId"), "小区");
                return rows(Collections.singletonList(o("telephoneNo", s(q, "telephoneNo"))));
            }
            case "reply/findMessageReview.do": {
                int page = Math.max(1, toInt(c.get("page"), 1)), size = Math.max(1, toInt(c.get("rows"), 10));
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject m : comments) {
                    if (c.get("messageId").equals(s(m, "messageId"))) all.add(m);
                }
                List<JsonObject> l = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    JsonObject m = all.get(i);
                    String been = s(m, "beenUserId");
                    l.add(o("userId", s(m, "userId"), "userName", name(find(users, "id", s(m, "userId"))),
                            "beenUserId", been, "beenUserName", been == null ? null : name(find(users, "id", been)),
                            "commentContent", s(m, "commentContent")));
                }
                return rows(l);
            }
            case "reply/addMessage.do": {
                JsonObject u = sessionUser(c);
                String type = c.get("type"), been = c.get("beenUserId");
                List<JsonObject> items = "0".equals(type) ? feedback : "1".equals(type) ? announcements
                        : "2".equals(type) ? graphics : null;
                if (items == null) throw new Fail(400, "评论类型不正确");
                need(items, c.get("messageId"), "评论的内容");
                if (c.get("commentContent").isEmpty()) throw new Fail(400, "请输入回复内容");
                if (!been.isEmpty()) need(users, been, "被回复的用户");
                comments.add(o("id", newId(), "messageId", c.get("messageId"), "type", type, "userId", s(u, "id"),
                        "beenUserId", been.isEmpty() ? null : been, "commentContent", c.get("commentContent"),
                        "commentTime", now()));
                c.message = "评论成功";
                return null;
            }
            case "manager/unLogin/sendSmsCaptcha.do": {
                String phone = c.get("phoneNumber");
                if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
                boolean known = find(users, "phone", phone) != null;
                if ("true".equals(c.get("isRegister")) && known) throw new Fail(400, "该手机号已注册");
                if (!"true".equals(c.get("isRegister")) && !known) throw new Fail(404, "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": 您的验证码是 " + code);
                c.message = "验证码已发送";
                return null;
            }
            case "manager/unLogin/register.do": {
                String phone = c.get("phoneNumber").isEmpty() ? c.get("username") : c.get("phoneNumber");
                if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
                if (find(users, "phone", phone) != null) throw new Fail(400, "该手机号已注册");
                checkCode(phone, c.get("captcha"));
                JsonObject u = o("id", newId(), "phone", phone, "password", c.get("password"));
                users.add(u);
                c.message = "注册成功";
                return startSession(c, u);
            }
            case "manager/unLogin/login.do": {
                JsonObject u = find(users, "phone", c.get("username"));
                if (u == null) throw new Fail(404, "该手机号未注册");
                if (!c.get("password").isEmpty()) {
                    if (!c.get("password").equals(s(u, "password"))) throw new Fail(400, "密码错误");
                } else if (c.get("captcha").isEmpty()) {
                    throw new Fail(400, "请输入密码或验证码");
                } else {
                    checkCode(s(u, "phone"), c.get("captcha"));
                }
                c.message = "登录成功";
                return startSession(c, u);
            }
            case "manager/unLogin/logout.do":
                if (c.token != null) sessions.remove(c.token);
                c.message = "已退出登录";
                return null;
            case "manager/unLogin/forgetPassword.do": {
                JsonObject u = find(users, "phone", c.get("phoneNumber"));
                if (u == null) throw new Fail(404, "该手机号未注册");
                if (c.get("newPassword").isEmpty()) throw new Fail(400, "请输入新密码");
                checkCode(s(u, "phone"), c.get("captcha"));
                u.addProperty("password", c.get("newPassword"));
                c.message = "密码已重置";
                return null;
            }
            case "manager/unLogin/checkUpdrage.do": {
                JsonObject v = version.deepCopy();
                v.addProperty("platform", c.get("platform"));
                v.addProperty("needUpdrage", version.get("versionCode").getAsInt() > toInt(c.get("currentVersion"), 0));
                return v;
            }
            case "residentialQuarters/applyForCertification.do": {
                JsonObject u = need(users, userId(c, "userId"), "用户");
                JsonObject room = nodes.get(c.get("roomId"));
                if (room == null || room.get("level").getAsInt() != 2) throw new Fail(400, "请选择房号");
                // the room's owner gets the binding back at once, anybody else waits for the owner
                boolean owner = s(u, "id").equals(s(room, "ownerId"));
                String userName = c.get("userName").isEmpty() ? name(u) : c.get("userName");
                JsonObject r = relation(s(u, "id"), room, owner ? "1" : "0", userName);
                if (!c.get("requId").isEmpty() && !c.get("requId").equals(s(r, "requId"))) throw new Fail(400, "房间不属于该小区");
                JsonObject old = null;
                for (JsonObject x : relations) {
                    if (s(u, "id").equals(s(x, "userId")) && s(room, "id").equals(s(x, "roomId"))) old = x;
                }
                if (old != null && !"2".equals(s(old, "typeNo"))) throw new Fail(400, "您已申请过该房间的认证");
                relations.remove(old);
                if ("1".equals(c.get("isExist")) && !c.get("userName").isEmpty()) u.addProperty("nickName", c.get("userName"));
                relations.add(r);
                c.message = owner ? "认证成功" : "申请成功，请等待审批";
                return null;
            }
            case "residentialQuarters/userList.do": {
                String owner = userId(c, "ownerId");
                List<JsonObject> l = new ArrayList<>();
                for (int i = relations.size() - 1; i >= 0; i--) {
                    JsonObject r = relations.get(i);
                    if (!owner.equals(s(r, "ownerId")) || owner.equals(s(r, "userId"))) continue;
                    JsonObject v = r.deepCopy();
                    v.addProperty("quartersName", s(find(communities, "id", s(r, "requId")), "quartersName"));
                    v.addProperty("louHao", louHao(r));
                    l.add(v);
                }
                return rows(l);
            }
            case "residentialQuarters/deleteCertification.do":
                relations.remove(need(relations, c.get("id"), "认证记录"));
                c.message = "删除成功";
                return null;
            case "residentialQuarters/certificationApproval.do": {
                JsonObject r = need(relations, c.get("id"), "认证记录");
                if (!c.get("state").matches("[12]")) throw new Fail(400, "审批状态不正确");
                r.addProperty("typeNo", c.get("state"));
                c.message = "审批成功";
                return null;
            }
            case "manager/addIdeaTicking.do": {
                String uid = userId(c, "userId");
                if (c.get("content").isEmpty()) throw new Fail(400, "请输入反馈内容");
                feedback.add(o("id", newId(), "userId", uid, "content", c.get("content"), "createTime", now()));
                c.message = "反馈已提交";
                return null;
            }
            case "manager/login/findUserInfo.do": {
                JsonObject u = need(users, userId(c, "userId"), "用户");
                String xq = c.get("xiaoquId");
                JsonArray a = new JsonArray();
                for (JsonObject r : relations) {
                    if (s(u, "id").equals(s(r, "userId")) && "1".equals(s(r, "typeNo"))
                            && (xq.isEmpty() || xq.equals(s(r, "requId")))) {
                        a.add(o("userName", s(u, "nickName"), "phoneNo", s(u, "phone"), "path", s(u, "icon"), "xiaoquMsg", louHao(r)));
                    }
                }
                // no bound room: the profile alone
                if (a.size() == 0) a.add(o("userName", s(u, "nickName"), "phoneNo", s(u, "phone"), "path", s(u, "icon")));
                return a;
            }
            case "manager/login/modifyUserPassword.do": {
                JsonObject u = need(users, userId(c, "userId"), "用户");
                if (!c.get("oldPassword").equals(s(u, "password"))) throw new Fail(400, "原密码错误");
                if (c.get("newPassword").isEmpty()) throw new Fail(400, "请输入新密码");
                u.addProperty("password", c.get("newPassword"));
                c.message = "密码修改成功";
                return null;
            }
            case "manager/login/modifyUserIcon.do": {
                JsonObject u = sessionUser(c);
                if (c.files.get("file") == null) throw new Fail(400, "请选择头像图片");
                u.addProperty("icon", save(c.files.get("file")));
                JsonObject v = userInfo(u);
                v.addProperty("iconFilePath", s(u, "icon"));
                c.message = "头像已更新";
                return v;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ---- helpers ----

    private JsonObject startSession(Call c, JsonObject u) {
        c.newToken = hex(16);
        sessions.put(c.newToken, s(u, "id"));
        JsonObject e = new JsonObject();
        e.add("user", userInfo(u));
        return e;
    }

    private static JsonObject userInfo(JsonObject u) {
        return o("id", s(u, "id"), "nickName", s(u, "nickName"), "username", s(u, "phone"), "icon", s(u, "icon"));
    }

    private JsonObject sessionUser(Call c) {
        JsonObject u = find(users, "id", c.token == null ? null : sessions.get(c.token));
        if (u == null) throw new Fail(401, "登录已失效，请重新登录");
        return u;
    }

    /** The user id sent under key, else the session's user. */
    private String userId(Call c, String key) { return c.get(key).isEmpty() ? s(sessionUser(c), "id") : c.get(key); }

    private void checkCode(String phone, String code) {
        if (code.isEmpty()) throw new Fail(400, "请输入验证码");
        if (!code.equals(codes.get(phone))) throw new Fail(400, "验证码错误");
        codes.remove(phone);
    }

    private JsonObject relation(String userId, JsonObject room, String typeNo, String userName) {
        JsonObject floor = nodes.get(s(room, "parent")), building = nodes.get(s(floor, "parent"));
        return o("id", newId(), "userId", userId, "requId", s(building, "parent"), "floorId", s(building, "id"),
                "layerId", s(floor, "id"), "roomId", s(room, "id"), "ownerId", s(room, "ownerId"),
                "typeNo", typeNo, "userName", userName);
    }

    /** "1号楼2层201": building, floor and room names. */
    private String louHao(JsonObject r) {
        return s(nodes.get(s(r, "floorId")), "name") + s(nodes.get(s(r, "layerId")), "name") + s(nodes.get(s(r, "roomId")), "name");
    }

    private List<JsonObject> articles(List<JsonObject> src, String xiaoquId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : src) {
            String x = s(a, "xiaoquId");
            if (x == null || x.isEmpty() || x.equals(xiaoquId)) l.add(article(a));
        }
        return l;
    }

    private JsonObject article(JsonObject a) {
        int n = 0;
        for (JsonObject m : comments) {
            if (s(a, "id").equals(s(m, "messageId"))) n++;
        }
        JsonObject v = a.deepCopy();
        v.addProperty("commentNumber", String.valueOf(n));
        return v;
    }

    private static List<JsonObject> villages(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject q : l) r.add(o("id", s(q, "id"), "quartersName", s(q, "quartersName")));
        return r;
    }

    private static List<JsonObject> cities(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject q : l) r.add(o("id", s(q, "id"), "code", s(q, "code"), "name", s(q, "name")));
        return r;
    }

    private static double dist(JsonObject q, double lat, double lng) {
        double dLat = q.get("lat").getAsDouble() - lat;
        double dLng = (q.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    private String saveFiles(Call c) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Upload f : new TreeMap<>(c.files).values()) {
            if (f.bytes.length == 0) continue;
            sb.append(sb.length() == 0 ? "" : ",").append(save(f));
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private String save(Upload f) throws IOException {
        int dot = f.name.lastIndexOf('.');
        String ext = dot >= 0 ? f.name.substring(dot).toLowerCase() : "";
        String name = hex(8) + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".png");
        Files.write(uploadDir.resolve(name), f.bytes);
        return "upload/" + name;
    }

    private static String millis(String t) {
        if (t.matches("\\d{10,}")) return t;
        try {
            return String.valueOf(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(t).getTime());
        } catch (ParseException e) {
            throw new Fail(400, "请选择预约时间");
        }
    }

    private static String name(JsonObject u) {
        String n = s(u, "nickName");
        return n == null || n.isEmpty() ? s(u, "phone") : n;
    }

    private String newId() { return String.valueOf(++seq); }

    private static String now() { return String.valueOf(System.currentTimeMillis()); }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject o(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject rows(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(x);
        JsonObject o = new JsonObject();
        o.add("rows", a);
        return o;
    }

    private static List<JsonObject> list(JsonObject d, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (d.has(key)) {
            for (JsonElement e : d.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject x : l) {
            if (value != null && value.equals(s(x, key))) return x;
        }
        return null;
    }

    private static JsonObject need(List<JsonObject> l, String id, String what) {
        JsonObject x = find(l, "id", id);
        if (x == null) throw new Fail(404, what + "不存在");
        return x;
    }

    private static boolean removeAll(List<JsonObject> l, String k1, String v1, String k2, String v2) {
        boolean found = false;
        for (Iterator<JsonObject> it = l.iterator(); it.hasNext(); ) {
            JsonObject x = it.next();
            if (v1.equals(s(x, k1)) && v2.equals(s(x, k2))) {
                it.remove();
                found = true;
            }
        }
        return found;
    }
}
