package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN routes of the backend's complaint endpoints, as cn.belvivo.complaint (ComplaintActivity, ComplaintService)
 * calls them through modules.common.complaint.net.ComplaintService (form posts):
 * - complaint/getComplaintItems/1.0 (orderNo, bizNo, uType, source): the reasons one may complain of, as a list of
 *   {id, content, priority}; business code 200006 once the order has a complaint (its status: already complained);
 * - complaint/submitComplaint/1.0 (orderNo, bizNo, content, uType, optionId): files one complaint per order; the
 *   optionId must be one of the reasons and the content must start with that reason's text; 200006 if the order already
 *   has one. Filed complaints are kept in state "complaint:BIZNO:ORDERNO" as {optionId, content, uType}.
 */
final class ComplaintRoutes {

    static final String[] REASONS = {"司机态度差", "车辆不整洁", "绕路", "其他问题"};
    static final int ALREADY_COMPLAINED = 200006;

    private ComplaintRoutes() {
    }

    static void install(StandInServer server) {
        Map<String, Object> state = server.getState();

        server.route("/complaint/getComplaintItems/1.0", r -> {
            String key = orderKey(r);
            if (key == null) {
                return StandInServer.error(1001, "缺少订单号", null);
            }
            if (state.containsKey(key)) {
                return StandInServer.error(ALREADY_COMPLAINED, "订单已反馈", null);
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < REASONS.length; i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", i + 1);
                item.put("content", REASONS[i]);
                item.put("priority", i);
                items.add(item);
            }
            return StandInServer.ok(items);
        });
        server.route("/complaint/submitComplaint/1.0", r -> {
            String key = orderKey(r);
            if (key == null) {
                return StandInServer.error(1001, "缺少订单号", null);
            }
            int option;
            try {
                option = Integer.parseInt(r.param("optionId"));
            } catch (NumberFormatException e) {
                option = 0;
            }
            String content = r.param("content");
            if (option < 1 || option > REASONS.length || content == null || !content.startsWith(REASONS[option - 1])) {
                return StandInServer.error(1002, "请选择投诉原因", null);
            }
            Map<String, Object> complaint = new LinkedHashMap<>();
            complaint.put("optionId", option);
            complaint.put("content", content);
            complaint.put("uType", r.param("uType"));
            if (state.putIfAbsent(key, complaint) != null) {
                return StandInServer.error(ALREADY_COMPLAINED, "订单已反馈", null);
            }
            return StandInServer.ok("投诉成功");
        });
    }

    private static String orderKey(StandInServer.Request r) {
        String orderNo = r.param("orderNo");
        String bizNo = r.param("bizNo");
        if (orderNo == null || orderNo.isEmpty() || bizNo == null || bizNo.isEmpty()) {
            return null;
        }
        return "complaint:" + bizNo + ":" + orderNo;
    }
}
