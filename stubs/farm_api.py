"""Stand-in for the farm API (parts 002 and 003), on this machine.
Actuators (ControlService): GET api/actuators/status; POST api/actuators/{water-valve,nutrient-valve,
pump}/control with a multipart field action ON or OFF, which sets the actuator and writes a log
entry (anything else is refused with an error body); GET api/actuator-control-logs paged by page
and limit, newest first. Sensors (GrowthRecipeService): GET api/sensor-readings/search gives, for the
sensor and each day from range[start] to range[end], the day's mean of each measurement of the
readings file (readings.py). Each route wants an Authorization header. The logs start with a past
history of commands, as a running farm's would."""
import datetime, email.parser, math, threading
from readings import FIELDS, readings
from stub import serve

ACTUATORS = {"water-valve": (1, "Water Valve"), "nutrient-valve": (2, "Nutrient Valve"), "pump": (3, "Pump")}
lock = threading.Lock()
state = {slug: {"status": "OFF", "at": None, "by": None} for slug in ACTUATORS}
logs = []


def now():
    return datetime.datetime.now(datetime.timezone.utc).isoformat(timespec="seconds").replace("+00:00", "Z")


def control(slug, action, by, at=None):
    with lock:
        at = at or now()
        state[slug].update(status=action, at=at, by=by)
        log = {"id": len(logs) + 1, "actuatorId": ACTUATORS[slug][0], "action": action, "triggeredBy": by,
               "createdAt": at}
        logs.append(log)
        return log


start = datetime.datetime.now(datetime.timezone.utc) - datetime.timedelta(days=3)
for i in range(24):
    at = (start + datetime.timedelta(hours=3 * i)).isoformat(timespec="seconds").replace("+00:00", "Z")
    control(list(ACTUATORS)[i % 3], "ON" if i // 3 % 2 == 0 else "OFF", "SCHEDULE", at)


def multipart_field(headers, body, name):
    message = email.parser.BytesParser().parsebytes(
        b"Content-Type: " + headers.get("Content-Type", "").encode() + b"\r\n\r\n" + body)
    for part in message.get_payload() if message.is_multipart() else []:
        if part.get_param("name", header="content-disposition") == name:
            return part.get_payload(decode=True).decode()
    return None


def handle(method, path, query, headers, body):
    if not headers.get("Authorization", "").startswith("Bearer"):
        return 401, {"statusCode": 401, "message": "Unauthorized"}
    parts = path.strip("/").split("/")
    if method == "GET" and path == "/api/actuators/status":
        return 200, {"message": "Actuator status", "data": [
            {"name": name, "currentStatus": state[slug]["status"], "lastChangedAt": state[slug]["at"],
             "lastTriggeredBy": state[slug]["by"]} for slug, (_, name) in ACTUATORS.items()]}
    if method == "POST" and len(parts) == 4 and parts[:2] == ["api", "actuators"] and parts[3] == "control" \
            and parts[2] in ACTUATORS:
        action = multipart_field(headers, body, "action")
        if action not in ("ON", "OFF"):
            return 400, {"statusCode": 400, "message": "action must be ON or OFF"}
        log = control(parts[2], action, "USER")
        return 201, {"message": "%s turned %s" % (ACTUATORS[parts[2]][1], action), "log": log}
    if method == "GET" and path == "/api/actuator-control-logs":
        page, limit = max(1, int(query.get("page") or 1)), max(1, int(query.get("limit") or 10))
        with lock:
            newest = logs[::-1]
        last = max(1, math.ceil(len(newest) / limit))
        return 200, {"statusCode": 200, "message": "Control logs", "data": newest[(page - 1) * limit:page * limit],
                     "page": page, "perPage": limit, "total": len(newest), "lastPage": last,
                     "nextPage": page + 1 if page < last else None, "previousPage": page - 1 if page > 1 else None}
    if method == "GET" and path == "/api/sensor-readings/search":
        sensor, start, end = query.get("sensor"), query.get("range[start]", ""), query.get("range[end]", "")
        days = {}
        for r in readings():
            if r["sensor"] == sensor and start <= r["at"].date().isoformat() <= end:
                days.setdefault(r["at"].date(), []).append(r)
        return 200, {"statusCode": 200, "message": "Sensor readings", "data": {sensor: [
            dict({k: round(sum(r[k] for r in rs) / len(rs), 2) for k in FIELDS}, day=day.day, date=day.isoformat())
            for day, rs in sorted(days.items())]}}
    return 404, {"statusCode": 404, "message": "Not found"}


if __name__ == "__main__":
    serve(8082, handle)
