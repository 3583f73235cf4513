// Part of the backend stand-in (see Backend.java): accounts — SMS code, registration, login, logout and
// the cached user. The "SMS gateway" keeps the code it sends and logs it.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

    /** mobile → last code sent */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final Db db;

    AccountApi(Backend b) {
        this.db = b.db;
        b.open("POST", "/app/verify/sendRegisterCode", r -> {
            sendCode(r.need("mobile", "请输入手机号"));
            return "发送成功";
        });
        b.open("POST", "/app/user/register", r -> {
            register(r.need("mobile", "请输入手机号"), r.need("password", "请输入密码"),
                    r.need("verifyCode", "请输入验证码"));
            return "注册成功";
        });
        b.open("POST", "/app/user/pwd/login", r ->
                login(r.need("mobile", "请输入手机号"), r.need("password", "请输入密码")));
        b.route("GET", "/app/user/getCacheUserVoByToken", r -> loginModel(r.user, r.headers.get("token")));
        b.route("POST", "/app/user/quit", r -> {
            db.logout(r.headers.get("token"));
            return "退出成功";
        });
    }

    /** Sends (logs) a new SMS code to the mobile and returns it. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] to " + mobile + ": 验证码 " + code);
        return code;
    }

    /** Registers a user; refused for a wrong code or a mobile already registered. */
    public JsonObject register(String mobile, String password, String code) {
        if (!code.equals(smsCodes.get(mobile))) throw new Backend.ApiError("验证码错误");
        if (db.userByMobile(mobile) != null) throw new Backend.ApiError("该手机号已注册");
        smsCodes.remove(mobile);
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickName", mobile);
        u.addProperty("realName", "");
        u.addProperty("gender", "0");
        u.addProperty("birthday", "");
        u.addProperty("face", "");
        u.addProperty("type", "1");
        u.addProperty("membership", "bronze");
        synchronized (db.table("user")) { // readers of the table see the row with its IM account
            db.insert("user", u);
            u.addProperty("imId", "u" + u.get("id").getAsString());
            u.addProperty("imPwd", Long.toHexString(random.nextLong()));
        }
        return u;
    }

    /** Logs a user in: the reply LoginModel carries a new token, and older tokens stop being valid. */
    public JsonObject login(String mobile, String password) {
        JsonObject u = db.userByMobile(mobile);
        if (u == null || !password.equals(u.get("password").getAsString())) {
            throw new Backend.ApiError("账号或密码错误");
        }
        return loginModel(u, db.login(u.get("id").getAsString()));
    }

    /** The user as the app's LoginModel reads it (no password). */
    static JsonObject loginModel(JsonObject user, String token) {
        JsonObject m = user.deepCopy();
        m.remove("password");
        m.addProperty("token", token);
        return m;
    }
}
